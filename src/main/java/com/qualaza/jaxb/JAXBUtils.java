package com.qualaza.jaxb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Utils for JAXB.
 */
public class JAXBUtils {

  /**
   * Unmarshall string.
   *
   * @param xmlStr the xml str
   * @param pckgName the package name
   * @return the object
   * @throws JAXBException the JAXB exception
   */
  public static Object unmarshall(String xmlStr, String pckgName) throws JAXBException {
    // A new context is built on every call, so repeated calls pay the full setup cost each time.
    JAXBContext jaxbContext = JAXBContext.newInstance(pckgName);
    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
    // Only copies the string; passing xmlStr straight to the StringReader reads the same text.
    StringBuffer xml = new StringBuffer(xmlStr);
    return jaxbUnmarshaller.unmarshal(new StreamSource(new StringReader(xml.toString())));
  }

  /**
   * Unmarshall a file.
   *
   * @param xmlFile the xml file
   * @param pckgName the package name
   * @return the object
   * @throws JAXBException the JAXB exception
   * @throws FileNotFoundException the exception
   */
  public static Object unmarshall(File xmlFile, String pckgName) throws JAXBException, FileNotFoundException {
    JAXBContext jaxbContext = JAXBContext.newInstance(pckgName);
    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
    // The FileInputStream is never closed here, so the file handle stays open until the stream is
    // collected.
    return jaxbUnmarshaller.unmarshal(new FileInputStream(xmlFile));
  }

}
