package com.qualaza.mmw.processes.listeners

/**
 * This interface represents a listener to check for a response from MMW.
 */
interface ResponseListener<T> {

    /**
     * This method is called to return a successful reponse object
     *
     * @param responseObject the successful object
     */
    fun returnResponseObject(responseObject : T?)

    /**
     * This method is called when a response was not successful
     */
    fun returnErrorResponse()

}
