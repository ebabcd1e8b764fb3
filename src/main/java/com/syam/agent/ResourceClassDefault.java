package com.syam.agent;

import java.io.Serializable;
import java.util.ArrayList;

/** The resources of one type that a managed system's agent reports. */
public class ResourceClassDefault implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int resourceType;
	private final ArrayList resourceInstances;

	/**
	 * The list is kept as given, so later changes to it show through getResourceInstances.
	 */
	public ResourceClassDefault(int resourceType, ArrayList resourceInstances) {
		this.resourceType = resourceType;
		this.resourceInstances = resourceInstances;
	}

	/**
	 * For example 2048 for RAID controllers.
	 */
	public int getResourceType() {
		return resourceType;
	}

	/** ResourceInstance elements. */
	public ArrayList getResourceInstances() {
		return resourceInstances;
	}
}
