/*
 * Stores a user amy directly with UserHelper, then launches GameWorld and checks its start-up. It
 * expects the setting and ranking widgets to be built, the name box to show amy, and textures to
 * take their image sizes. It also expects MenuScene to be shown with one toast.
 */
package xiaoyu.maddness;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {

	@Test
	public void startShowsMenu() {
		// preInit comes before insertUser, and close releases this helper before the activity
		// opens the same database.
		UserHelper stored = new UserHelper(RuntimeEnvironment.getApplication(), GameWorld.DATABASE_NAME, null, GameWorld.VIRSON);
		stored.preInit();
		stored.insertUser("amy");
		stored.close();
		Player p = new Player();
		assertNotNull(GameWorld.musicBar);
		assertNotNull(GameWorld.effectBar);
		assertNotNull(GameWorld.benkoTimer);
		assertNotNull(GameWorld.nameTextView);
		assertNotNull(GameWorld.scoreTextView);
		assertNotNull(GameWorld.levelTextView);
		assertEquals("amy", GameWorld.inputName.getText().toString());
		assertEquals(320, Textures.menuBackTexture.getWidth());
		assertEquals(40, Textures.menuNewGameTexture.getHeight());
		assertTrue(p.scene() instanceof MenuScene);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
