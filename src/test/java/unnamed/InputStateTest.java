/*
 * Walks an InputState through its loading stages as files appear in a temporary archive directory.
 * The state goes 0, 66, 100, and the flag rises only at 100. Setting a new name, or applying a
 * null one, resets progress to 0.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InputStateTest
{
	@TempDir
	File dir;

	@Test
	void aNamedResourceLoadsStageByStageAsItsFilesArrive() throws Exception
	{
		InputState state = new InputState(new ArchiveLoader(dir));
		state.setNameSafe("map", 0);
		assertEquals(0, state.getState());

		Archives.put(dir, "STAGE_ONE", "map", new byte[1]);
		// stage two is passed at once while the archive lacks its file
		assertEquals(66, InputState.updateState(state, 0));
		assertFalse(state.isFlagged());

		Archives.put(dir, "map", "STAGE_THREE", new byte[1]);
		assertEquals(100, InputState.updateState(state, 0));
		assertTrue(state.isFlagged());

		// a new name starts again from the first stage
		state.setNameSafe("other", 0);
		assertEquals(0, state.getState());
		assertFalse(state.isFlagged());
		state.applyName(null);
		assertEquals(0, state.getState());
	}
}
