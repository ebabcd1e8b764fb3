/*
 * Stand-in for the SyAM agent that runs on each managed system: answers the SMCP requests of the
 * com.syam.agent classes for the simulated systems, each on its own loopback address, on the agent port.
 */
package com.syam.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.HashMap;

import com.syam.config.FilesystemSyamProperties;

public class AgentStandIn {

	static final HashMap systems = new HashMap();

	/** Starts one listener per simulated system. */
	public static void start() throws Exception {
		int port = new FilesystemSyamProperties().getInt("agent_port");
		for (String ip : SimulatedSystem.addresses()) {
			SimulatedSystem system = new SimulatedSystem(ip);
			systems.put(ip, system);
			DatagramSocket socket = new DatagramSocket(new InetSocketAddress(ip, port));
			Thread thread = new Thread(() -> serve(socket, system), "agent " + ip);
			thread.setDaemon(true);
			thread.start();
		}
	}

	/** The simulated system at this address, or null. */
	public static SimulatedSystem system(String ip) {
		return (SimulatedSystem) systems.get(ip);
	}

	private static void serve(DatagramSocket socket, SimulatedSystem system) {
		byte[] buffer = new byte[65507];
		while (true) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				if (!system.on)
					continue;
				Object[] request;
				try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()))) {
					request = (Object[]) in.readObject();
				}
				Object[] args = new Object[request.length - 1];
				System.arraycopy(request, 1, args, 0, args.length);
				Object reply;
				try {
					reply = system.answer((String) request[0], args);
				} catch (RuntimeException e) {
					reply = e;
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
					out.writeObject(reply);
				}
				socket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), packet.getSocketAddress()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
