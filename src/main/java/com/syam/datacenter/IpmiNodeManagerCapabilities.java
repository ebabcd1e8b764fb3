package com.syam.datacenter;

import java.io.IOException;
import java.util.ArrayList;

import com.syam.agent.AgentClient;
import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;

/** The Node Manager capabilities of a managed system, read from its agent. */
public class IpmiNodeManagerCapabilities {

	private final ArrayList<Capability> capabilities;

	public IpmiNodeManagerCapabilities(String ip) throws IOException {
		// The cast checks only for ArrayList. An element that is not a Capability fails first
		// inside FindCapability.
		capabilities = (ArrayList<Capability>) AgentClient.send(ip, "nodemanager capabilities");
	}

	/** The capability of this domain and type, or null when it is not supported. */
	public Capability FindCapability(LimitDomain limitDomain, PolicyType policyType) {
		// The first match wins, and == is exact for enum constants.
		for (Capability capability : capabilities)
			if (capability.getLimitDomain() == limitDomain && capability.getPolicyType() == policyType)
				return capability;
		return null;
	}

	public int NumCapabilities() {
		return capabilities.size();
	}
}
