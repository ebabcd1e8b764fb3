/*
 * Stand-in: the hardware sensors and the IPMI Node Manager of a simulated system, as its agent reports them,
 * from the sensors and nm.* lines of simulated-systems.properties.
 */
package com.syam.stubs;

import java.util.ArrayList;

import com.syam.agent.ResourceClassDefault;
import com.syam.agent.Sensor;
import com.syam.datacenter.Capability;
import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.datacenter.IpmiNodeManagerVersion;

class SimulatedNodeManager {

	/** The sensor resource types: temperature, voltage, fan, power. */
	static final int[] SENSOR_TYPES = { 1, 2, 4, 8 };

	/** One resource class for each sensor type in the mask that the system has sensors of. */
	static ArrayList sensorClasses(SimulatedSystem system, int mask) {
		ArrayList classes = new ArrayList();
		String sensors = system.get("sensors");
		if (sensors == null)
			return classes;
		for (int type : SENSOR_TYPES) {
			ArrayList instances = new ArrayList();
			for (String sensor : sensors.split(",")) {
				String[] f = sensor.split(":"); // id:type:owner ID (hex):description
				if (Integer.parseInt(f[1]) == type)
					instances.add(new Sensor(Integer.parseInt(f[0]), f[3], Integer.parseInt(f[2], 16)));
			}
			if ((mask & type) != 0 && !instances.isEmpty())
				classes.add(new ResourceClassDefault(type, instances));
		}
		return classes;
	}

	static IpmiNodeManagerVersion version(SimulatedSystem system) {
		String version = system.get("nm.version");
		return version == null ? IpmiNodeManagerVersion.None : IpmiNodeManagerVersion.valueOf(version);
	}

	static ArrayList capabilities(SimulatedSystem system) {
		ArrayList capabilities = new ArrayList();
		String list = system.get("nm.capabilities");
		for (String capability : list == null ? new String[0] : list.split(",")) {
			String[] f = capability.split(":"); // domain:type:min:max:allowed
			capabilities.add(new Capability(LimitDomain.valueOf(f[0]), PolicyType.valueOf(f[1]), Integer.parseInt(f[2]),
					Integer.parseInt(f[3]), Integer.parseInt(f[4])));
		}
		return capabilities;
	}
}
