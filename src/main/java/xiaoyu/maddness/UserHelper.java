/*
 * Stores per-player settings in a SQLite table: a name, music and effect volumes, a score and a
 * use flag. preInit must run first, because it opens the database, creates the table and builds
 * the cursor that nextUser walks; the other methods depend on mydb, and most reload nextCursor
 * after a write. Reads copy the current row's volumes and score into the public fields
 * musicVolumn, effectVolumn and userScore for callers to read. Two cursors stay open between
 * calls, one cycling through users and one walking the score ranking, until closeData closes them.
 */
package xiaoyu.maddness;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserHelper extends SQLiteOpenHelper {
	public final static String TB_NAME = "wo7";
	public final static String NAME = "name";
	public final static String MVOL = "mvol";
	public final static String EVOL = "evol";
	public final static String SCORE = "score";
	public final static String USE = "use";
	public SQLiteDatabase mydb;
	public Cursor nextCursor;
	public Cursor scoreCursor;
	/**
	 * Column positions are found once in preInit; later reloads select all columns of the same
	 * table, so these positions stay valid.
	 */
	public int nameIndex;
	public int musicIndex;
	public int effectIndex;
	//要访问的user音乐信息
	public float musicVolumn = 0.5f;
	public float effectVolumn = 0.5f;
	public int userScore;
	
	public UserHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public void preInit() {
		mydb = this.getWritableDatabase();
		mydb.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME + " (" + NAME
				+ " TEXT, " + MVOL + " REAL, " + EVOL + " REAL, " + SCORE
				+ " INTEGER, " + USE + " INTEGER)");
		// This first pass is ordered by name; the reloads done after writes use no ordering.
		nextCursor = mydb.query(TB_NAME, null, null, null, null, null, NAME);
		if (nextCursor != null) {
			nameIndex = nextCursor.getColumnIndexOrThrow(NAME);
			musicIndex = nextCursor.getColumnIndexOrThrow(MVOL);
			effectIndex = nextCursor.getColumnIndexOrThrow(EVOL);
			nextCursor.moveToFirst();
		}
	}
	
	public void insertUser(String userName) {
		Cursor cur = mydb.rawQuery("SELECT " + NAME + " FROM " + TB_NAME + " WHERE "
				+ NAME + " = ? ", new String[] { String.valueOf(userName) });
		//防止用户重名
		if (cur != null) {
			// A name is inserted only if it is not present yet; new rows get volumes 0.5, score 0
			// and use 10, so getLastUser, which looks for 1, skips them until updateUser marks
			// one.
			if (cur.getCount() == 0) {
				mydb.execSQL("INSERT INTO " + TB_NAME + " ( " + NAME
						+ ", " + MVOL + ", " + EVOL + ", " + SCORE + ", " + USE
						+ ") VALUES ( ? " + ", 0.5"
						+ " , 0.5 " + ", 0 " + ", 10 )",
						new Object[] { String.valueOf(userName) }
				);
				// The cursor is reloaded so the new row shows up, and it restarts at the first
				// row.
				nextCursor.close();
				nextCursor = mydb.query(TB_NAME, null, null, null, null, null, null);
				nextCursor.moveToFirst();
			}
			cur.close();
		}
	}
	
	public void reSetCursor() {
		nextCursor.close();
		nextCursor = mydb.query(TB_NAME, null, null, null, null, null, null);
		nextCursor.moveToFirst();
	}
	
	/**
	 * Returns the name at the cursor, copies its volumes into the fields, then advances. After the
	 * last row it reloads and starts over, so repeated calls cycle through all users. It returns
	 * null on an empty table. For example, with rows A and B, three calls give A, B, A.
	 */
	public String nextUser() {
		String temp = null;
		if (nextCursor != null) {
			//防止空表
			if (nextCursor.getCount() == 0) {
				
			} 
			else if (nextCursor.isAfterLast()) {
				nextCursor.close();
				nextCursor = mydb.query(TB_NAME, null, null, null, null, null, null);
				nextCursor.moveToFirst();
				temp = nextCursor.getString(nameIndex);
				musicVolumn = nextCursor.getFloat(musicIndex);
				effectVolumn = nextCursor.getFloat(effectIndex);
				nextCursor.moveToNext();
				
			} else {
				temp = nextCursor.getString(nameIndex);
				musicVolumn = nextCursor.getFloat(musicIndex);
				effectVolumn = nextCursor.getFloat(effectIndex);
				nextCursor.moveToNext();
			}
		}
		return temp;
	}
	
	public void deleteUser(String userName) {
		mydb.execSQL("DELETE FROM " + TB_NAME + " WHERE " + NAME + " = ?",
				new Object[] { String.valueOf(userName) });
		nextCursor.close();
		nextCursor = mydb.query(TB_NAME, null, null, null, null, null, null);
		nextCursor.moveToFirst();
	}
	
	public void updateMusicMessage(String userName, float music, float effect) {
		this.musicVolumn = music;
		this.effectVolumn = effect;
		mydb.execSQL("UPDATE " + TB_NAME + " SET " + MVOL + " = " + music
				+ " , " + EVOL + " = " + effect + " WHERE " + NAME + " = ?",
				new Object[] { String.valueOf(userName) });
		// nextCursor read its rows before this update; it is read again so nextUser sees the volumes.
		int position = nextCursor.getPosition();
		nextCursor.requery();
		nextCursor.moveToPosition(position);
	}

	public void updateScore(String userName, int score) {
		mydb.execSQL("UPDATE " + TB_NAME + " SET " +  SCORE + " = " + score
				+ "  WHERE " + NAME
				+ " = ?", new Object[] { String.valueOf(userName) });
	}

	public void updateUser(String userName) {
		// Every row is cleared first and then the named row is set to 1, so that name is the only
		// one getLastUser can find.
		mydb.execSQL("UPDATE " + TB_NAME + " SET " + USE + " = 0 ");
		mydb.execSQL("UPDATE " + TB_NAME + " SET " + USE + " = 1 " + " WHERE "
				+ NAME + " = ? ", new Object[] { String.valueOf(userName) });
	}
	
	/**
	 * Reads the row marked by updateUser and fills the name, volume and score fields. It returns
	 * null and leaves the fields unchanged when no row has use 1.
	 */
	public String getLastUser() {
		String userName = null;
		Cursor curMessage = mydb.rawQuery("SELECT " + NAME + " , " + MVOL
				+ ", " + EVOL + ", " + SCORE + " FROM " + TB_NAME + " WHERE "
				+ USE + " = 1 ", null);
		if (curMessage != null) {
			if (curMessage.getCount() == 0) {

			} else if (curMessage.isAfterLast()) {

			} else {
				curMessage.moveToFirst();
				int nameIndex = curMessage.getColumnIndexOrThrow(NAME);
				int musicIndex = curMessage.getColumnIndexOrThrow(MVOL);
				int effectIndex = curMessage.getColumnIndexOrThrow(EVOL);
				int scoreIndex = curMessage.getColumnIndexOrThrow(SCORE);
				userName = curMessage.getString(nameIndex);
				musicVolumn = curMessage.getFloat(musicIndex);
				effectVolumn = curMessage.getFloat(effectIndex);
				userScore = curMessage.getInt(scoreIndex);
			}
			curMessage.close();
		}
		return userName;
	}
	
	public void initScorePlace() {
		if (scoreCursor != null)
			scoreCursor.close();
		// Rows come highest score first; any earlier ranking cursor is closed above so only one
		// stays open.
		scoreCursor = mydb.rawQuery("SELECT " + NAME + ", " + SCORE
				+ " FROM " + TB_NAME
				+ " ORDER BY " + SCORE + " DESC", null);
		scoreCursor.moveToFirst();
	}
	
	/**
	 * Must follow initScorePlace. Unlike nextUser it does not wrap: once past the last row, or
	 * with no cursor, it returns null, which marks the end of the ranking.
	 */
	public String nextScorePlace() {
		String userName = null;
		if (scoreCursor != null) {
			//防止空表
			if (scoreCursor.getCount() == 0) {
				
			} 
			else if (scoreCursor.isAfterLast()) {
				

			} else {
				int nameIndex = scoreCursor.getColumnIndexOrThrow(NAME);
				int scoreIndex = scoreCursor.getColumnIndexOrThrow(SCORE);
				userName = scoreCursor.getString(nameIndex);
				userScore = scoreCursor.getInt(scoreIndex);
				scoreCursor.moveToNext();
			}
		}
		return userName;
	}
	
	/**
	 * nextCursor is closed without a null check, so preInit must have run.
	 */
	public void closeData() {
		nextCursor.close();
		if (scoreCursor != null)
			scoreCursor.close();
		mydb.close();
	}	
}
