package xiaoyu.maddness;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {

	@Test
	public void startShowsMenu() {
		Player p = new Player();
		assertNotNull(GameWorld.userHelper.mydb);
		assertEquals(0, GameWorld.userHelper.mydb.rawQuery("SELECT * FROM wo7", null).getCount());
		assertNotNull(GameWorld.musicBar);
		assertNotNull(GameWorld.effectBar);
		assertNotNull(GameWorld.benkoTimer);
		assertNotNull(GameWorld.nameTextView);
		assertNotNull(GameWorld.scoreTextView);
		assertNotNull(GameWorld.levelTextView);
		assertEquals("", GameWorld.inputName.getText().toString());
		assertEquals(320, Textures.menuBackTexture.getWidth());
		assertEquals(40, Textures.menuNewGameTexture.getHeight());
		assertTrue(p.scene() instanceof MenuScene);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
