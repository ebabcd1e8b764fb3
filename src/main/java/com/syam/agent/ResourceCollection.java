package com.syam.agent;

import java.io.IOException;
import java.util.ArrayList;

/** The resources of the types in a mask, read from a managed system's agent. */
public class ResourceCollection {

	private final ArrayList<ResourceClassDefault> resourceClassDefaults;

	public ResourceCollection(String ip, int resourceTypeMask) throws IOException {
		// The reply must be an ArrayList. The cast does not check its elements, so a wrong element
		// fails only when it is read.
		resourceClassDefaults = (ArrayList<ResourceClassDefault>) AgentClient.send(ip, "resources", Integer.valueOf(resourceTypeMask));
	}

	public ArrayList<ResourceClassDefault> getResourceClassDefaults() {
		return resourceClassDefaults;
	}
}
