package com.syam.agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import com.syam.config.FilesystemSyamProperties;

/**
 * Sends one SMCP request to the agent of a managed system over UDP, on the agent port of the settings,
 * and reads its reply. The request is the serialized array { command, arguments... }; the reply one serialized object.
 * With nobody listening it throws PortUnreachableException, with no answer SocketTimeoutException; a request the
 * agent refuses throws the RuntimeException it replied.
 */
public class AgentClient {

	/**
	 * The receive below waits at most this long, then throws SocketTimeoutException.
	 */
	private static final int TIMEOUT_MS = 5000;
	/** What an agent replies with: com.syam types, java.lang and java.util values, arrays of them, exceptions; nothing else. */
	private static final ObjectInputFilter REPLY_CLASSES = ObjectInputFilter.Config.createFilter("com.syam.**;java.lang.*;java.util.*;!*");

	/**
	 * Every argument is serialized with the command, so each must be Serializable; otherwise
	 * writeObject throws NotSerializableException, an IOException.
	 */
	public static Object send(String ip, String command, Object... args) throws IOException {
		Object[] request = new Object[args.length + 1];
		request[0] = command;
		System.arraycopy(args, 0, request, 1, args.length);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream flushes its buffer, so bytes holds the whole request before it is
		// sent.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(request);
		}
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.setSoTimeout(TIMEOUT_MS);
			// Connecting the socket means only datagrams from this address are received, and an
			// unreachable port surfaces as PortUnreachableException.
			socket.connect(new InetSocketAddress(ip, new FilesystemSyamProperties().getInt("agent_port")));
			socket.send(new DatagramPacket(bytes.toByteArray(), bytes.size()));
			// 65507 is the largest UDP payload over IPv4 (65535 - 8 UDP header - 20 IP header), so
			// any single reply fits.
			DatagramPacket reply = new DatagramPacket(new byte[65507], 65507);
			socket.receive(reply);
			Object answer;
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(reply.getData(), 0, reply.getLength()))) {
				// The filter must be set before readObject; a reply of any other class fails with
				// InvalidClassException.
				in.setObjectInputFilter(REPLY_CLASSES);
				answer = in.readObject();
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
			// the agent refused the request
			if (answer instanceof RuntimeException)
				throw (RuntimeException) answer;
			return answer;
		}
	}
}
