/*
 * Wraps a list of any element type so the Simple XML framework can write it as one element list
 * named "data"; the framework builds instances through the empty constructor.
 */
package com.qualaza.mmw.utils.workflow;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class ArrayListXMLWrapper {

    @ElementList(name = "data")
    private ArrayList<?> theList;

    @SuppressWarnings("unused")
    public ArrayListXMLWrapper() {
    }

    public ArrayListXMLWrapper(ArrayList<?> theList) {
        this.theList = theList;
    }

    public ArrayList getTheList() {
        return theList;
    }

    @SuppressWarnings("unused")
    public void setTheList(ArrayList theList) {
        this.theList = theList;
    }

}
