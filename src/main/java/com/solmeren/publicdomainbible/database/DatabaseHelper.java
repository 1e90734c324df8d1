/*
 * Opens the bundled Bible database at filesDir/bible.sqlite3 and adds the sync and read-tracking
 * columns. No schema is built here. openAndUpgrade opens the existing file directly and passes its
 * stored version to onUpgrade. onUpgrade sets the version, runs the ALTER statements and marks the
 * verse_sinc preference.
 */
package com.solmeren.publicdomainbible.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solmeren.publicdomainbible.util.Prefs;

import java.sql.SQLException;

/**
 * Classe para acesso e atualização de banco de dados.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;
	public static int DATABASE_VERSION = 5;
	private static String prefix = "";

	public DatabaseHelper(Context context) {
		super(context, context.getFilesDir() + "/"+"bible.sqlite3", null,
				DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// não fazer coisa alguma...
	}

	private String alterStatements[] = {
			"alter table verses add column tag_sync integer default 0",
			"alter table verses add column note_sync integer default 0",
			"alter table verses add column background_sync integer default 0",
			"alter table verses add column text_color_sync integer default 0",
			"alter table verses add column verse_favorite_sync integer default 0",
			"alter table verses add column chapeter_read_sync integer default 0",
			"alter table books add column  book_read integer default 0",
			"alter table books add column  book_read_sync integer default 0"};

	/**
	 * Statements run in array order inside one try. The first one that throws, for example on a
	 * column that already exists, ends the loop, and its message is only logged.
	 */
	private void alterTables(SQLiteDatabase db) {
		try {

			for (String alterTable : alterStatements) {
				db.execSQL(alterTable);

				Log.i("ALTERANDO TABELAS", alterTable);
				System.out.println(alterTable);
			}

		} catch (Exception e) {
			Log.i("TAG", e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("Script","OnUpgrade");

		// Runs only when the stored version is below DATABASE_VERSION. For example, 1 to 5
		// upgrades, while 5 to 5 does nothing.
		if (newVersion > oldVersion) {
			try {
				db.setVersion(DATABASE_VERSION);
				alterTables(db);
				// After any upgrade attempt, verse_sinc holds "verse_sinc". It is set here when
				// still unset, or in the catch if anything above throws.
				if(Prefs.getString(context, "verse_sinc", "*").equals("*")){
					Prefs.setString(context, "verse_sinc", "verse_sinc");
				}
			} catch (Exception e) {
				Prefs.setString(context, "verse_sinc", "verse_sinc");
			}
		}

	}

	public SQLiteDatabase openAndUpgrade() throws SQLException {
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(context.getFilesDir() + "/"+"bible.sqlite3", null,
					SQLiteDatabase.OPEN_READWRITE);
			// The database is opened without the helper, so the version check is called by hand.
			// Null comes back if opening throws.
			onUpgrade(db, db.getVersion(), DATABASE_VERSION);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

}
