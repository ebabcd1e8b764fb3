package com.syam.agent;

/** A hardware sensor of a managed system, as its agent describes it. */
public class Sensor extends ResourceInstance {

	private static final long serialVersionUID = 1L;

	private final String description;
	/**
	 * For example 0x20 for the BMC; stored as given.
	 */
	private final int ownerId;

	public Sensor(int instanceId, String description, int ownerId) {
		super(instanceId);
		this.description = description;
		this.ownerId = ownerId;
	}

	public String getDescription() {
		return description;
	}

	/** The IPMI sensor owner ID: the controller that reads the sensor (0x20 the BMC). */
	public int getOwnerId() {
		return ownerId;
	}
}
