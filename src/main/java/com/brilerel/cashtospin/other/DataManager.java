/*
 * Keeps the app's local data in SQLite: user profile and balance, task counters, task messages, ad
 * ids, notifications, download and app lists, and a routine row. Every public method calls checkdb
 * first, which opens one writable handle lazily and keeps it in the db field. Most tables are
 * treated as single-row: getters read the first row of an unordered select and return "" or 0 when
 * the table is empty, and updates have no WHERE clause, so they change every row. Insert methods
 * do not clear old rows unless the caller deletes first; insertmessage and insertRoutine do this
 * themselves. Raising the schema version drops and rebuilds every table, losing stored data.
 */
package com.brilerel.cashtospin.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataManager extends SQLiteOpenHelper {

    /**
     * Null until the first checkdb call; after that each method reuses this handle, and nothing in
     * this class closes it.
     */
    public SQLiteDatabase db;
    /**
     * Scratch fields reused by the getters: each String getter overwrites text and each int getter
     * overwrites no before returning it.
     */
    String text;
    int no;
    public DataManager(Context context) {
        // Opens the database file "cashtospin" at version 5; a higher version number passed here
        // makes SQLiteOpenHelper call onUpgrade on existing installs.
        super(context, "cashtospin", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table here besides notify has a primary key, so repeated inserts add duplicate rows
        // rather than replacing them.
        db.execSQL("CREATE TABLE IF NOT EXISTS user(userid INTEGER,gooleuserid TEXT,username TEXT,emailid TEXT,mobilenumber TEXT,imei TEXT,imei2 TEXT,refalcode TEXT,refrralcode TEXT,finalbalace INTEGER,url TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS userdata(rspin INTEGER,task INTEGER,checkin INTEGER,tcheck INTEGER,reward INTEGER)");
        // status is 0 for new entries written by insertnotify and 1 after changenotifystatus.
        db.execSQL("CREATE TABLE IF NOT EXISTS notify(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,data TEXT,ntime long,status INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS message(todayTaskMsgClick TEXT,todayTaskMsgDownload TEXT,todayTaskButtonMsgClick TEXT,todayTaskButtonMsgDownload TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ads(addid INTEGER,bannerid TEXT,interstilid TEXT,videoid TEXT,nativeid TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS download(pack TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS userapps(aid INTEGER,packagee TEXT,aname TEXT,url TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS apps(aid INTEGER,packagee TEXT,aname TEXT,url TEXT,coin INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS routine(date INTEGER,entry INTEGER)");
        // Seeds routine with (0,0) so the table already has a row on a fresh database.
        insertcon(db);
    }

    /**
     * True when at least one apps row has an aid missing from userapps. Example: apps aids 1 and
     * 2, userapps aid 1 gives true; userapps aids 1 and 2 gives false; by SQL rules a NULL aid in
     * userapps makes NOT IN match nothing.
     */
    public boolean checkapps() {
        checkdb();
        Cursor cursor = db.rawQuery("select * from apps where aid not in (select aid from userapps)", null);
        boolean check = cursor.moveToFirst();
        cursor.close();
        return check;
    }

    /**
     * Runs for any version increase and ignores oldVersion, dropping all nine tables before
     * onCreate rebuilds them and reseeds routine.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS userdata");
        db.execSQL("DROP TABLE IF EXISTS ads");
        db.execSQL("DROP TABLE IF EXISTS notify");
        db.execSQL("DROP TABLE IF EXISTS download");
        db.execSQL("DROP TABLE IF EXISTS message");
        db.execSQL("DROP TABLE IF EXISTS userapps");
        db.execSQL("DROP TABLE IF EXISTS apps");
        db.execSQL("DROP TABLE IF EXISTS routine");
        onCreate(db);
    }

    /**
     * Takes the database as a parameter because it runs inside onCreate, where calling checkdb
     * would reach getWritableDatabase recursively, which SQLiteOpenHelper rejects with
     * IllegalStateException.
     */
    public void insertcon(SQLiteDatabase db) {
        String sql = "INSERT INTO routine VALUES(0,0)";
        db.execSQL(sql);
    }

    /**
     * No uniqueness check: the same package inserted twice gives two rows.
     */
    public void insertdownload(String packagee) {
        checkdb();
        String sql = "INSERT INTO download VALUES(?)";
        db.execSQL(sql, new Object[]{packagee});
    }

    /**
     * Returns an open cursor that the caller must close; the same holds for every Cursor-returning
     * method here.
     */
    public Cursor getdownload() {
        checkdb();
        String sql = "select * from download";
        return db.rawQuery(sql, null);
    }

    public void deletedownload() {
        checkdb();
        String sql = "DELETE FROM download";
        db.execSQL(sql);
    }

    /**
     * Matches with LIKE, so % and _ in the argument act as wildcards, and plain ASCII names match
     * case-insensitively under SQLite's default LIKE.
     */
    public void deletedownload(String packagee) {
        checkdb();
        String sql = "delete from download where pack like ?";
        db.execSQL(sql, new Object[]{packagee});
    }

    public void deleteapps() {
        checkdb();
        String sql = "delete from apps";
        db.execSQL(sql);
    }


    public Cursor getapps() {
        checkdb();
        String sql = "select * from apps";
        return db.rawQuery(sql, null);
    }

    /**
     * aid and coin are concatenated into the SQL as integers; the three strings are bound in
     * column order packagee, aname, url.
     */
    public void insertapps(int aid, String packagee, String aname, String url, int coin) {
        checkdb();
        String sql = "insert into apps VALUES(" + aid + ",?,?,?," + coin + ")";
        db.execSQL(sql, new Object[]{packagee, aname, url});
    }

    public void deleteuserapps() {
        checkdb();
        String sql = "delete from userapps";
        db.execSQL(sql);
    }

    public Cursor getuserapps() {
        checkdb();
        String sql = "select * from userapps";
        return db.rawQuery(sql, null);
    }

    public void insertuserapps(int aid, String packagee, String aname, String url) {
        checkdb();
        String sql = "insert into userapps VALUES(" + aid + ",?,?,?)";
        db.execSQL(sql, new Object[]{packagee, aname, url});
    }

    /**
     * Returns the package name of the first userapps row with this aid, or "" when none exists.
     */
    public String checkuserapp(int aid) {
        checkdb();
        String txt = "select packagee from userapps where aid=" + aid;
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    /**
     * getWritableDatabase may create or upgrade the file on first use and throws SQLiteException
     * if the database cannot be opened.
     */
    public void checkdb() {
        if (db == null) {
            db = this.getWritableDatabase();
        }
    }

    /**
     * A NULL bannerid in the row comes back as null, not "", since only an empty table takes the
     * else branch.
     */
    public String getbannerad() {
        checkdb();
        String sql = "select bannerid from ads";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String getinterad() {
        checkdb();
        String sql = "select interstilid from ads";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public void deleteads() {
        checkdb();
        String sql = "delete from ads";
        db.execSQL(sql);
    }

    /**
     * Rows accumulate unless deleteads runs first, and the ad getters read whichever row the
     * unordered select returns first.
     */
    public void insertads(int addid, String bannerid, String interstilid, String videoad, String nativead) {
        checkdb();
        String sql = "INSERT INTO ads VALUES(" + addid + ",?,?,?,?)";
        db.execSQL(sql, new Object[]{bannerid, interstilid, videoad, nativead});
    }

    /**
     * Deletes before inserting, so the message table holds at most one row after each call.
     */
    public void insertmessage(String todayTaskMsgClick, String todayTaskMsgDownload, String todayTaskButtonMsgClick, String todayTaskButtonMsgDownload) {
        checkdb();
        String del = "delete from message";
        db.execSQL(del);
        String sql = "INSERT INTO message" +
                " VALUES(?,?,?,?)";
        db.execSQL(sql, new Object[]{todayTaskMsgClick, todayTaskMsgDownload, todayTaskButtonMsgClick, todayTaskButtonMsgDownload});
    }

    public String todayTaskMsgClick() {
        checkdb();
        String sql = "select todayTaskMsgClick from message";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String todayTaskMsgDownload() {
        checkdb();
        String sql = "select todayTaskMsgDownload from message";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String todayTaskButtonMsgClick() {
        checkdb();
        String sql = "select todayTaskButtonMsgClick from message";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String todayTaskButtonMsgDownload() {
        checkdb();
        String sql = "select todayTaskButtonMsgDownload from message";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    /**
     * ntime is concatenated as a long; new rows always start with status 0, so they appear in
     * getnewnotify.
     */
    public void insertnotify(String title, String data, long ntime) {
        checkdb();
        String sql = "INSERT INTO notify" +
                "(title,data,ntime,status) VALUES(?,?," + ntime + ",0)";
        db.execSQL(sql, new Object[]{title, data});
    }

    public Cursor getnewnotify() {
        checkdb();
        String sql = "select * from notify where status=0";
        return db.rawQuery(sql, null);
    }

    public void deletenotify(int id) {
        checkdb();
        String sql = "delete from notify where id=" + id;
        db.execSQL(sql);
    }

    /**
     * Newest first, since the AUTOINCREMENT id grows with each insert.
     */
    public Cursor getnotify() {
        checkdb();
        String sql = "select * from notify order by id desc";
        return db.rawQuery(sql, null);
    }

    public void changenotifystatus(int id) {
        checkdb();
        String sql = "UPDATE notify SET status=1 where id=" + id;
        db.execSQL(sql);
    }

    /**
     * userid and finalbalace are concatenated as integers; the nine strings are bound in the
     * table's column order. Existing rows are kept, so callers wanting one user call deleteuser
     * first.
     */
    public void insertuser(int userid, String gooleuserid, String username, String emailid, String mobilenumber, String imei, String imei2, String refalcode, String refrralcode, int finalbalace, String url) {
        checkdb();
        String sql = "INSERT INTO user" +
                " VALUES(" + userid + ",?,?,?,?,?,?,?,?," + finalbalace + ",?)";
        db.execSQL(sql, new Object[]{gooleuserid, username, emailid, mobilenumber, imei, imei2, refalcode, refrralcode, url});
    }

    public void deleteuser() {
        checkdb();
        String del = "delete from user";
        db.execSQL(del);
    }

    /**
     * All five values are concatenated as integers; like the user table, old rows stay unless
     * deletetask runs first.
     */
    public void inserttask(int rspin, int task, int checkin, int tcheck, int reward) {
        checkdb();
        String sql = "INSERT INTO userdata VALUES(" + rspin + "," + task + "," + checkin + "," + tcheck + "," + reward + ")";
        db.execSQL(sql);
    }

    /**
     * No WHERE clause, so every row of user gets this referral code; the same applies to each
     * UPDATE below.
     */
    public void updaterefrralcode(String refrralcode) {
        checkdb();
        String sql = "UPDATE user SET refrralcode=?";
        db.execSQL(sql, new Object[]{refrralcode});
    }

    public void updaterspin(int rspin) {
        checkdb();
        String sql = "UPDATE userdata SET rspin=" + rspin;
        db.execSQL(sql);
    }

    public void updatecheckin(int checkin) {
        checkdb();
        String sql = "UPDATE userdata SET checkin=" + checkin;
        db.execSQL(sql);
    }

    public void updatereward(int reward) {
        checkdb();
        String sql = "UPDATE userdata SET reward=" + reward;
        db.execSQL(sql);
    }

    public void deletetask() {
        checkdb();
        String sql = "delete from userdata";
        db.execSQL(sql);
    }

    /**
     * Returns 0 for an empty table, and getInt also gives 0 for a NULL column, so the two cases
     * cannot be told apart.
     */
    public int gettcheck() {
        checkdb();
        String txt = "select tcheck from userdata";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            no = cursor.getInt(0);
        } else {
            no = 0;
        }
        cursor.close();
        return no;
    }

    public void updatetcheck(int tcheck) {
        checkdb();
        String sql = "UPDATE userdata SET tcheck=" + tcheck;
        db.execSQL(sql);
    }

    public int gettask() {
        checkdb();
        String txt = "select task from userdata";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            no = cursor.getInt(0);
        } else {
            no = 0;
        }
        cursor.close();
        return no;
    }

    public int getrspin() {
        checkdb();
        String txt = "select rspin from userdata";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            no = cursor.getInt(0);
        } else {
            no = 0;
        }
        cursor.close();
        return no;
    }

    public int getcheckin() {
        checkdb();
        String txt = "select checkin from userdata";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            no = cursor.getInt(0);
        } else {
            no = 0;
        }
        cursor.close();
        return no;
    }

    public int getreward() {
        checkdb();
        String txt = "select reward from userdata";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            no = cursor.getInt(0);
        } else {
            no = 0;
        }
        cursor.close();
        return no;
    }

    public Cursor getuser() {
        checkdb();
        String sql = "select * from user";
        return db.rawQuery(sql, null);
    }

    public void updatecoin(int finalbalace) {
        checkdb();
        String sql = "UPDATE user SET finalbalace=" + finalbalace;
        db.execSQL(sql);
    }

    /**
     * Boxed from the int field, so the result is never null; 0 means either an empty table or a
     * zero balance.
     */
    public Integer getcoins() {
        checkdb();
        String txt = "select finalbalace from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            no = cursor.getInt(0);
        } else {
            no = 0;
        }
        cursor.close();
        return no;
    }

    public Integer getuserid() {
        checkdb();
        String txt = "select userid from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            no = cursor.getInt(0);
        } else {
            no = 0;
        }
        cursor.close();
        return no;
    }

    public String getusername() {
        checkdb();
        String txt = "select username from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String geturl() {
        checkdb();
        String txt = "select url from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String getrefrralcode() {
        checkdb();
        String txt = "select refrralcode from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String getgooleuserid() {
        checkdb();
        String txt = "select gooleuserid from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String getmobilenumber() {
        checkdb();
        String txt = "select mobilenumber from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String getemailid() {
        checkdb();
        String txt = "select emailid from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    public String getrefalcode() {
        checkdb();
        String txt = "select refalcode from user";
        Cursor cursor = db.rawQuery(txt, null);
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        } else {
            text = "";
        }
        cursor.close();
        return text;
    }

    /**
     * Clears routine first, then inserts one row through ContentValues; SQLiteDatabase.insert
     * returns -1 on failure instead of throwing, so a failed insert leaves the table empty without
     * reaching the catch block.
     */
    public void insertRoutine(int date, int entry) {
        checkdb();
        db.execSQL("DELETE FROM routine");
        try {
            ContentValues cv = new ContentValues();
            cv.put("date", date);
            cv.put("entry", entry);
            db.insert("routine", null, cv);
        } catch (Exception e) {
            Log.d("Found error", e.getMessage());
        }
    }

}
