package com.syam.datacenter;

import java.io.Serializable;

import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.db.framework.DataAccessException;

/** What a system's Node Manager supports for one limit domain and policy type: the value range and how many policies. */
public class Capability implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Number allowed meaning no limit. */
	public static final int UNLIMITED = 0xFF;

	private final LimitDomain limitDomain;
	private final PolicyType policyType;
	private final int minValue, maxValue, numAllowed;

	public Capability(LimitDomain limitDomain, PolicyType policyType, int minValue, int maxValue, int numAllowed) {
		this.limitDomain = limitDomain;
		this.policyType = policyType;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.numAllowed = numAllowed;
	}

	/** True when the system can have one more policy of this domain and type. */
	public boolean availableForSystem(String guid) throws DataAccessException {
		// The unlimited check comes first, so the database is read only for limited types. With
		// numAllowed 2 and 2 stored policies, the result is false.
		return numAllowed == UNLIMITED || IpmiNodeManagerPolicyDAO.countPolicies(guid, limitDomain, policyType) < numAllowed;
	}

	public LimitDomain getLimitDomain() { return limitDomain; }
	public PolicyType getPolicyType() { return policyType; }
	/** Watts for a power policy, °C for a thermal one. */
	public int getMinValue() { return minValue; }
	public int getMaxValue() { return maxValue; }
	public int getNumAllowed() { return numAllowed; }
}
