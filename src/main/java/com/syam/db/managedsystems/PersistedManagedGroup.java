package com.syam.db.managedsystems;

import java.util.ArrayList;
import java.util.List;

import com.syam.smc.ManagedSystem;

/** A group of managed systems of the tree: its name, the worst health of its systems, and the systems. */
public class PersistedManagedGroup {

	private final String groupName;
	/**
	 * Starts at 0 and only rises, holding the highest system status added so far.
	 */
	private int groupHealth;
	private final List managedSystems = new ArrayList();

	public PersistedManagedGroup(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Package-private, so only classes of this package can fill a group.
	 */
	void add(ManagedSystem system) {
		managedSystems.add(system);
		groupHealth = Math.max(groupHealth, system.getSystemStatus());
	}

	public String getGroupName() { return groupName; }
	public int getGroupHealth() { return groupHealth; }
	public List getManagedSystems() { return managedSystems; }
}
