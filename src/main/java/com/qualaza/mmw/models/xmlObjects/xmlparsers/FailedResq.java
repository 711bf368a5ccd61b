/*
 * Holds the optional retry, clear_item and clear_queue attributes of a failure response as Boolean
 * values, each left null when its attribute is absent.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class FailedResq{

	@Attribute(name="retry", required = false)
	private Boolean retry;
	
	@Attribute(name="clear_item", required = false)
	private Boolean clearItem;
	
	@Attribute(name="clear_queue", required = false)
	private Boolean clearQueue;

	public Boolean getRetry() {
		return retry;
	}

	public void setRetry(Boolean retry) {
		this.retry = retry;
	}

	public Boolean getClearItem() {
		return clearItem;
	}

	public void setClearItem(Boolean clearItem) {
		this.clearItem = clearItem;
	}

	public Boolean getClearQueue() {
		return clearQueue;
	}

	public void setClearQueue(Boolean clearQueue) {
		this.clearQueue = clearQueue;
	}
	

	
	
}
