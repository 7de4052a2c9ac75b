/*
 * Checks that WorldConfig.readLoginConfig applies a selected world by writing shared static state:
 * members flags, label, id, flags and ports. It also loads the logo sprite for the world's type
 * and yields a game port a socket can reach. Fields are stored scaled by odd multipliers, so the
 * test builds and checks values through inverse(). Each test starts from a temporary archive
 * holding one one-byte sprite per logo group. reset() clears every static the call touches so that
 * no world leaks into the next test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(10)
class WorldConfigTest
{
	@TempDir
	Path archive;

	/** The multiplier that undoes a field's encoding multiplier (odd, so it has one mod 2^32). */
	static int inverse(int multiplier)
	{
		// This is Newton's iteration modulo 2^32. For odd m, m * m ≡ 1 mod 8, so x = m is right in
		// 3 bits. Each step x *= 2 - m * x doubles that, 3 → 6 → 12 → 24 → 48, so five steps cover
		// all 32 bits under int overflow.
		int x = multiplier;
		for (int i = 0; i < 5; ++i)
		{
			x *= 2 - multiplier * x;
		}
		return x;
	}

	static World world(String address, int id, int properties)
	{
		World world = new World();
		world.address = address;
		world.id = id * inverse(-1629157461);
		world.label = "World " + id;
		world.properties = properties * inverse(-2029810937);
		return world;
	}

	void sprite(String group, byte... data) throws IOException
	{
		Files.createDirectories(archive.resolve(group));
		Files.write(archive.resolve(group).resolve("0"), data);
	}

	@BeforeEach
	void store() throws IOException
	{
		ResourceCache2.cachedStore = new Context();
		ResourceCache2.cachedStore.files = new ArchiveLoader(archive.toFile());
		// Each sprite's single byte is the length of its group name. For example, logo holds 4 and
		// logo_seasonal_mode holds 18, and the logo asserts compare against these lengths.
		for (String group : new String[]{"logo", "logo_deadman_mode", "logo_seasonal_mode", "logo_speedrunning", "logo_ugc_world"})
		{
			sprite(group, (byte) group.length());
		}
	}

	@AfterEach
	void reset()
	{
		// These are the statics readLoginConfig writes or reads. They are cleared after every
		// test.
		ResourceCache2.cachedStore = null;
		WidgetNodeData.widgetCache = null;
		ContextHolder.worldAddress = null;
		LevelTable.label = null;
		client.membersWorld = false;
		client.worldFlags = 0;
		client.worldId = 0;
		client.launchMode = 0;
		Decoder.Flags.members = false;
		PortSettings.gamePort = 0;
		SecondaryPorts.port = 0;
		EffectPlayer.activePort = 0;
	}

	static int gamePort()
	{
		// Undoes the port field's multiplier so the plain port number can be compared.
		return PortSettings.gamePort * inverse(1649849295);
	}

	@Test
	void theSelectedWorldIsAppliedAndItsGamePortReached() throws Exception
	{
		// Outside launch mode 0 the game port is 40000 + the world id: take an id whose port is free.
		ServerSocket server = null;
		int id = 300;
		// Tries ports from 40301 upward on loopback until one binds, since the chosen id's game
		// port must be free.
		while (server == null)
		{
			try
			{
				server = new ServerSocket(40000 + ++id, 1, InetAddress.getLoopbackAddress());
			}
			catch (BindException taken)
			{
			}
		}
		try (ServerSocket game = server)
		{
			client.launchMode = 1;
			// The properties are 1 plus the deadman mask. The asserts that follow expect a members
			// world and the deadman logo.
			WorldConfig.readLoginConfig(world("127.0.0.1", id, 1 | WorldType.DEADMAN.getMask(0)), 0);

			assertTrue(client.membersWorld);
			assertTrue(Decoder.Flags.members);
			assertArrayEquals(new byte[]{(byte) "logo_deadman_mode".length()}, WidgetNodeData.widgetCache.data);
			assertEquals("World " + id, LevelTable.label);
			assertEquals(id, client.worldId * inverse(-804816287 * inverse(-1629157461)));
			assertEquals(1 | WorldType.DEADMAN.getMask(0), client.worldFlags * 1646991613);
			assertEquals(40000 + id, gamePort());
			// Outside launch mode 0 the secondary port is 50000 + id; mode 0 uses 443 instead.
			assertEquals(50000 + id, SecondaryPorts.port * inverse(-1119977653));
			assertEquals(40000 + id, EffectPlayer.activePort * inverse(1649849295 * -193710643));

			// Connects to the address readLoginConfig stored, on the port it set. The two bytes
			// written must arrive unchanged at the accepted socket.
			SocketConnection connection = new SocketConnection(new Socket(ContextHolder.worldAddress, gamePort()), 64, 64);
			connection.writeBytes(new byte[]{14, 3}, 0, 2);
			try (Socket accepted = game.accept())
			{
				byte[] received = new byte[2];
				new DataInputStream(accepted.getInputStream()).readFully(received);
				assertArrayEquals(new byte[]{14, 3}, received);
			}
			connection.closeSocket();
		}
	}

	@Test
	void launchModeZeroUsesTheFixedPorts()
	{
		// reset leaves the launch mode at 0, so the ports are fixed at 43594 and 443 whatever the
		// id. Properties 0 leave the world non-members.
		WorldConfig.readLoginConfig(world("127.0.0.1", 7, 0), 0);
		assertEquals(43594, gamePort());
		assertEquals(443, SecondaryPorts.port * inverse(-1119977653));
		assertFalse(client.membersWorld);
	}

	@Test
	void theLogoFollowsTheFirstMatchingWorldTypeAndIsReloadedOnlyWhenTheFlagsChange()
	{
		client.launchMode = 1;
		WorldConfig.readLoginConfig(world("127.0.0.1", 1, 1), 0);
		assertArrayEquals(new byte[]{(byte) "logo".length()}, WidgetNodeData.widgetCache.data);

		int seasonalAndUgc = WorldType.SEASONAL.getMask(0) | WorldType.UGC.getMask(0);
		// Seasonal and UGC are both set, and the seasonal logo is the one loaded.
		WorldConfig.readLoginConfig(world("127.0.0.1", 2, seasonalAndUgc), 0);
		assertArrayEquals(new byte[]{(byte) "logo_seasonal_mode".length()}, WidgetNodeData.widgetCache.data);

		WorldConfig.readLoginConfig(world("127.0.0.1", 3, WorldType.SPEEDRUNNING.getMask(0)), 0);
		assertArrayEquals(new byte[]{(byte) "logo_speedrunning".length()}, WidgetNodeData.widgetCache.data);

		// Same flags as the current world: the logo stays as it is.
		WidgetNodeData.widgetCache = null;
		// The flags match the last call, so widgetCache stays null. The game port still follows
		// the new id: 40000 + 4 = 40004.
		WorldConfig.readLoginConfig(world("127.0.0.1", 4, WorldType.SPEEDRUNNING.getMask(0)), 0);
		assertNull(WidgetNodeData.widgetCache);
		assertEquals(40004, gamePort());
	}
}
