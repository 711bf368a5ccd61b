/*
 * Computes the MD5 digest of a file's contents, reading it in 1 KB blocks, and returns it as 32
 * uppercase hexadecimal characters.
 */
package com.qualaza.mmw.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * This class is used for generating a md5 checksum
 */
public class Md5SumUtils
{

    public static String getMd5OfFile(String filePath)
    {
        String returnVal = "";
        try
        {
            InputStream input = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest md5Hash = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1)
            {
                numRead = input.read(buffer);
                if (numRead > 0)
                    md5Hash.update(buffer, 0, numRead);
            }
            input.close();
            
            byte [] md5Bytes = md5Hash.digest();
            for (int i=0; i < md5Bytes.length; i++)
            {
                // Adding 0x100 forces three hex digits, so dropping the first one keeps a leading
                // zero: byte 0x0a gives 266, hex 10a, kept as 0a.
                returnVal += Integer.toString( ( md5Bytes[i] & 0xff ) + 0x100, 16).substring( 1 );
            }
        }
        catch (Throwable t)
        {
            // Any error, including a missing file, is only printed; the method then returns
            // whatever digits were built, usually none.
            t.printStackTrace();
        }
        return returnVal.toUpperCase();
    }
}
