/*
 * Copies the Bible database, bundled as a raw resource, into app storage on a background task
 * while a dialog shows progress in kilobytes. Construction starts the task at once. copyDatabase
 * writes the file, upgrades it through DatabaseHelper and records the install in preferences. Its
 * result of 1 or 0 drives the toast and the next screen in finishInstall.
 */
package com.solmeren.publicdomainbible.database;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.solmeren.publicdomainbible.activity.MainActivity;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.util.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseInstaller {

	private Context context;
	long bytesCopied = 0;

	public DatabaseInstaller(Context context) {
		this.context = context;
		new InstallTask(context).execute(new String[]{"download"});
	}

	class InstallTask extends AsyncTask {

		private Context context;

		public InstallTask(Context context) {
			this.context = context;
		}

		public ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.aguarde),
					context.getResources().getString( R.string.atualizando_banco));
		}

		@Override
		protected Object doInBackground(Object... data) {
			return copyDatabase((String[]) data);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			updateProgress((Long[]) values);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The Integer from copyDatabase is 1 on success and 0 on any failure.
			finishInstall((Integer) result);
		}

		protected void finishInstall(Integer result) {
			progressDialog.dismiss();
			if (result == 1) { // sucesso
				Toast.makeText(context, context.getResources().getString(R.string.instalado_com_sucesso), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.erro_instalacao), Toast.LENGTH_LONG).show();
			}

			// MainActivity is started only after a successful install; after a failure the screen
			// just closes and the next launch tries again. The context must be an Activity, because
			// it is cast and finished right after.
			Intent mainIntent = new Intent(context, MainActivity.class);
			if (result == 1) context.startActivity(mainIntent);
			
			((Activity) context).finish();
		}

		protected void updateProgress(Long... downloadSize) {
			super.onProgressUpdate(downloadSize);
			progressDialog.setMessage((downloadSize[0]) + " KB Baixados.");
			// The dialog is made non-cancelable on each update, so it cannot be dismissed
			// mid-copy.
			progressDialog.setCancelable(false);
		}

		protected Integer copyDatabase(String... urlAtualizacao) {
			String atualizacao = urlAtualizacao[0];
			if (atualizacao.equals("update")) {
			}

			try {
				InputStream in = context.getResources().openRawResource(R.raw.bible);
				String outFileName = context.getFilesDir() + "/bible.sqlite3";
				// The copy is written under another name and renamed once complete: a screen that opens
				// the database meanwhile (MainActivity's menu) would find a damaged file and wipe it.
				OutputStream out = new FileOutputStream(outFileName + ".part");

				byte[] buffer = new byte[1024];
				long size = 0;
				int length;

				long totalSize = in.available(); // quantity of bytes in file
				Log.i("Script","Copiando inputstream");
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
					size += length;
					// Progress is in whole kilobytes by integer division: after 3,572 bytes the
					// dialog shows 3 KB.
					publishProgress(new Long[]{size / 1024});
				}

				out.flush();
				out.close();
				in.close();
				new File(outFileName + ".part").renameTo(new File(outFileName));

				Log.i("Script","Copia do banco concluída");
				
				try {
					DatabaseHelper helper = new DatabaseHelper(context);
					// Opening through the helper runs the ALTER statements on the fresh copy. If
					// it returns null, setVersion throws and the catch below makes the result 0.
					SQLiteDatabase db = helper.openAndUpgrade();
					// The stored version is left at 1, below DATABASE_VERSION, so the next
					// openAndUpgrade runs onUpgrade again.
					db.setVersion(1);	
					db.close();
					
					// Recorded only after both the copy and the upgrade succeed.
					Prefs.setInt(context, "BANCO_FOI_INSTALADO", 1);
					
					// The install date is written once, so later reinstalls keep the first date.
					if(Prefs.getString(context, "DATA_INSTALACAO", "*").equals("*")){
						Prefs.setString(context, "DATA_INSTALACAO", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
					}
					return 1;

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Reached when the copy or the upgrade throws, which finishInstall reports as a failed
			// install.
			return 0;
		}

	}

}
