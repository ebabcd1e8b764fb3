package com.syam.agent;

import java.io.Serializable;

/** One resource of a managed system (a sensor, a RAID controller, ...), as its agent describes it. */
public class ResourceInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * RaidController sends this id first in every request, to name the controller.
	 */
	private final int instanceId;

	public ResourceInstance(int instanceId) {
		this.instanceId = instanceId;
	}

	public int getInstanceId() {
		return instanceId;
	}
}
