/*
 * Stores news items and player messages in a local SQLite database and reads them back, always
 * filtered by the current profile's gang id. Every public method opens the database through
 * openDatabase, which creates the needed table if it is missing. Each method then runs its
 * statements and closes the handle in its finally block. The cursor and database fields are static
 * and shared by all methods, so each open replaces the handle left by the previous call. Both save
 * methods end by calling trimTable, which caps each table's size. The message table's extra column
 * depends on which game name GameState.blankEight matches.
 */
package com.app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.app.model.Endpoint;
import com.app.model.Message;
import com.app.state.GameNames;
import com.app.state.GameState;

import java.util.ArrayList;
import java.util.List;

public final class NewsStore {
    private static Cursor cursor;
    private static SQLiteDatabase database;
    /**
     * The database file is named after GameState.blankEight, the same value that picks the
     * message_new schema, so each game name gets its own file.
     */
    private static final String databaseName;

    static {
        databaseName = GameState.blankEight;
    }

    /**
     * Returns the largest value of columnName among rows for the current gang. It returns 0 when
     * there are no such rows, the column holds nothing, or any exception occurs. For example,
     * stored ids 5 and 9 give 9.
     */
    public static long getMaxId(Context context, String tableName, String columnName) {
        long maxId = 0L;
        String sqlQuery = new StringBuilder("SELECT MAX(").append(columnName).append(") AS ").append(columnName).append(" FROM ").append(tableName).append(" where receiverId = ").append(GameState.profile.getGangId()).append(";").toString();
        cursor = null;
        try {
            SQLiteDatabase openDatabase = openDatabase(context, tableName);
            database = openDatabase;
            cursor = openDatabase.rawQuery(sqlQuery, null);
            // MAX always yields a single row. With no matching rows that row holds null, which is
            // why the null check leaves maxId at 0.
            if (cursor != null && cursor.moveToLast()) {
                String value = cursor.getString(cursor.getColumnIndex(columnName));
                if (value != null) {
                    maxId = Long.parseLong(value);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return maxId;
    }

    /**
     * Opens the database file or creates it in private mode, and stores the handle in the shared
     * field. For news_new and message_new it also creates the table if it does not exist. Any
     * other name only opens the file. On SQLiteException it returns whatever the shared field
     * holds at that point.
     */
    private static SQLiteDatabase openDatabase(Context context, String tableName) {
        try {
            SQLiteDatabase openOrCreateDatabase = context.openOrCreateDatabase(databaseName, 0, null);
            database = openOrCreateDatabase;
            if (tableName.equals("news_new")) {
                openOrCreateDatabase.execSQL("CREATE TABLE IF NOT EXISTS news_new (newsId BIGINT primary key, event TEXT, result TEXT, eventDate DATETIME, receiverId BIGINT, initiatorId BIGINT, initiatorName TEXT, type INT);");
            } else if (tableName.equals("message_new")) {
                // The message table gets an eighth column, senderArmyId or senderAvatarId, only
                // for the two known game names. Other games use seven columns. saveMessages and
                // getMessages branch on the same comparison, so they match this schema.
                if (GameState.blankEight.equals(GameNames.gameNameOne)) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS message_new (msgId BIGINT primary key, receiverId BIGINT, senderId BIGINT, senderName TEXT, dateSent DATETIME, message TEXT, type INT,senderArmyId INT );");
                } else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS message_new (msgId BIGINT primary key, receiverId BIGINT, senderId BIGINT, senderName TEXT, dateSent DATETIME, message TEXT, type INT,senderAvatarId INT );");
                } else {
                    database.execSQL("CREATE TABLE IF NOT EXISTS message_new (msgId BIGINT primary key,  receiverId BIGINT, senderId BIGINT, senderName TEXT, dateSent DATETIME, message TEXT, type INT);");
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Returns every stored message for the current gang as Endpoint objects. A failure outside the
     * per-row try ends the read and returns the rows gathered so far.
     */
    public static List getMessages(Context context) {
        String query = new StringBuilder("SELECT * FROM message_new where receiverId = ").append(GameState.profile.getGangId()).append(";").toString();
        cursor = null;
        List<Endpoint> list = new ArrayList<Endpoint>();
        try {
            // openDatabase sets the shared database field as a side effect, which is what lets the
            // finally block close it here.
            cursor = openDatabase(context, "message_new").rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A row that cannot be read is skipped
                    try {
                        Endpoint endpoint = new Endpoint();
                        String msgId = cursor.getString(cursor.getColumnIndex("msgId"));
                        String receiverId = cursor.getString(cursor.getColumnIndex("receiverId"));
                        String senderId = cursor.getString(cursor.getColumnIndex("senderId"));
                        String senderName = cursor.getString(cursor.getColumnIndex("senderName"));
                        cursor.getString(cursor.getColumnIndex("dateSent"));
                        String message = cursor.getString(cursor.getColumnIndex("message"));
                        cursor.getString(cursor.getColumnIndex("type"));
                        // Column mapping: msgId to messageId, receiverId to gangId, senderId,
                        // senderName and message to text.
                        endpoint.setMessageId(Long.parseLong(msgId));
                        endpoint.setGangId(Long.parseLong(receiverId));
                        endpoint.setSenderId(Long.parseLong(senderId));
                        endpoint.setSenderName(senderName);
                        endpoint.setText(message);
                        // dateSent is not read back, so it is always empty here.
                        endpoint.setDateSent("");
                        if (GameState.blankEight.equals(GameNames.gameNameOne)) {
                            // In the two game-specific schemas, an eighth column that is null
                            // makes parseInt throw, so that row is dropped by the per-row catch.
                            endpoint.setTargetArmyId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("senderArmyId"))));
                        } else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
                            endpoint.setAvatarId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("senderAvatarId"))));
                        }
                        list.add(endpoint);
                    } catch (Exception e) {
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return list;
    }

    /**
     * Returns up to the 30 newest news rows (highest newsId first) for the current gang. newsType
     * 0 selects all types except 2, 3, 4, 6, 8 and 18. newsType 3 selects types 3, 4, 8 and 18
     * together. Any other value matches that exact type, so newsType 5 gives only type 5.
     */
    public static List getNews(Context context, int newsType) {
        cursor = null;
        List<Message> messages = new ArrayList<>();
        String query;
        if (newsType == 0) {
            query = new StringBuilder("SELECT * FROM news_new WHERE type NOT IN(2,3,4,6,8,18) and receiverId = ").append(GameState.profile.getGangId()).append(" ORDER By newsId Desc LIMIT 30;").toString();
        } else if (newsType == 3) {
            query = new StringBuilder("SELECT * FROM news_new WHERE type IN(3,4,8,18) and receiverId = ").append(GameState.profile.getGangId()).append("  ORDER By newsId Desc LIMIT 30;").toString();
        } else {
            query = new StringBuilder("SELECT * FROM news_new WHERE type = ").append(newsType).append(" and receiverId = ").append(GameState.profile.getGangId()).append("  ORDER By newsId Desc LIMIT 30;").toString();
        }

        try {
            database = openDatabase(context, "news_new");
            cursor = database.rawQuery(query, null);
            // No per-row try here: a row whose newsId, receiverId, initiatorId or type cannot be
            // parsed ends the loop. The messages read before it are still returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Message message = new Message();
                    String newsId = cursor.getString(cursor.getColumnIndex("newsId"));
                    String event = cursor.getString(cursor.getColumnIndex("event"));
                    String result = cursor.getString(cursor.getColumnIndex("result"));
                    String eventDate = cursor.getString(cursor.getColumnIndex("eventDate"));
                    String initiatorId = cursor.getString(cursor.getColumnIndex("initiatorId"));
                    String receiverId = cursor.getString(cursor.getColumnIndex("receiverId"));
                    String initiatorName = cursor.getString(cursor.getColumnIndex("initiatorName"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));

                    // Mirrors the binds in saveNews: eventDate is the news' time and receiverId
                    // its gang id; the other columns have the fields' names.
                    message.setNewsId(Long.parseLong(newsId));
                    message.setEvent(event);
                    message.setResult(result);
                    message.setGangId(Long.parseLong(receiverId));
                    message.setInitiatorId(Long.parseLong(initiatorId));
                    message.setInitiatorName(initiatorName);
                    message.setType(Integer.parseInt(type));
                    message.setTime(eventDate);

                    messages.add(message);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return messages;
    }

    /**
     * The WHERE clause names msgId, so this works only on a table with that column. For news_new
     * the statement fails, and the SQLiteException is printed.
     */
    public static void deleteMessage(Context context, String tableName, long msgId) {
        String deleteQuery = new StringBuilder("DELETE FROM ").append(tableName).append(" WHERE msgId = ").append(msgId).append(";").toString();
        try {
            database = openDatabase(context, tableName);
            database.execSQL(deleteQuery);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    /**
     * Inserts each Message with a non-zero newsId, walking the list from its last element to its
     * first, then trims news_new. It returns true only when the list was non-empty and both the
     * inserts and the trim completed. There is no transaction, so rows inserted before a failure
     * stay stored.
     */
    public static boolean saveNews(List list, Context context) {
        boolean result = false;
        SQLiteStatement statement = null;

        try {
            if (list != null && list.size() != 0) {
                database = openDatabase(context, "news_new");

                // A new statement is compiled for each row, and the previous one is closed first
                // so only one is open at a time.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (((Message) list.get(i)).getNewsId() != 0L) {
                        if (statement != null) {
                            statement.close();
                        }
                        // This is a plain INSERT, so a newsId already in the table breaks the
                        // primary key. The resulting constraint exception is a SQLiteException,
                        // which makes the method return false.
                        statement = database.compileStatement("INSERT INTO news_new(newsId,event,result,eventDate, receiverId, initiatorId, initiatorName, type) Values(?,?,?,?,?,?,?,?)");
                        statement.bindLong(1, ((Message) list.get(i)).getNewsId());
                        statement.bindString(2, ((Message) list.get(i)).getEvent());
                        statement.bindString(3, ((Message) list.get(i)).getResult());
                        statement.bindString(4, ((Message) list.get(i)).getTime());
                        statement.bindLong(5, ((Message) list.get(i)).getGangId());
                        statement.bindLong(6, ((Message) list.get(i)).getInitiatorId());
                        // A null string field makes the bind throw. The general catch below turns
                        // that into a false result.
                        statement.bindString(7, ((Message) list.get(i)).getInitiatorName());
                        statement.bindLong(8, ((Message) list.get(i)).getType());
                        statement.execute();
                    }
                }

                result = true;
            }

            // Runs even for an empty or null list, so the table cap is still enforced.
            trimTable(context, "news_new");
        } catch (SQLiteException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e2) {
            e2.printStackTrace();
            result = false;
        } finally {
            if (statement != null) {
                statement.close();
            }

            database.close();
        }

        return result;
    }

    /**
     * Empties both tables by dropping them. openDatabase creates each table before its DROP, so
     * the DROP always finds it. The next open of either table recreates it empty.
     */
    public static void dropTables(Context context) {
        try {
            database = openDatabase(context, "news_new");
            database.execSQL("DROP TABLE news_new;");
            database.close();
            database = openDatabase(context, "message_new");
            database.execSQL("DROP TABLE message_new;");
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    // Keeps at most 100 rows in the given table
    private static void trimTable(Context context, String tableName) {
        // The save methods call this while their own handle is still open. That handle is closed
        // here so only the freshly opened one is used below.
        if (database != null) {
            database.close();
        }
        database = openDatabase(context, tableName);
        String query = new StringBuilder("SELECT COUNT (*) AS no_of_records FROM ").append(tableName).append(";").toString();
        cursor = database.rawQuery(query, null);
        String recordCount = "";
        if (cursor != null && cursor.moveToFirst()) {
            recordCount = cursor.getString(cursor.getColumnIndex("no_of_records"));
        }

        // Any exception here or below, such as a failed count or delete, is not caught in this
        // method and reaches the save method's catch.
        int totalCount = Integer.parseInt(recordCount);

        // The count covers the whole table, not just the current gang. With 130 rows, totalCount
        // becomes 30, and 30 rows are deleted, leaving 100.
        if (totalCount > 100) {
            totalCount -= 100;
            // message_new is keyed by msgId, news_new by newsId
            String idColumn = tableName.equals("message_new") ? "msgId" : "newsId";
            // The subquery has no ORDER BY, so which rows are removed follows SQLite's scan order
            // of the table.
            String deleteQuery = new StringBuilder("DELETE FROM ").append(tableName).append(" WHERE ").append(idColumn).append(" IN(SELECT ").append(idColumn).append(" FROM ").append(tableName).append(" LIMIT ").append(totalCount).append(");").toString();

            database.execSQL(deleteQuery);
        }

        cursor.close();
        database.close();
    }

    /**
     * Inserts every Endpoint from the last list element to the first, without skipping any id,
     * then trims message_new to 100 rows. Only SQLiteException is caught and reported as false.
     * Any other exception leaves the method after the finally block closes the statement and
     * database.
     */
    public static boolean saveMessages(List list, Context context) {
        boolean result = false;
        SQLiteStatement statement = null;

        try {
            if (list != null && list.size() != 0) {
                database = openDatabase(context, "message_new");

                for (int i = list.size() - 1; i >= 0; i--) {
                    String query;

                    // The column list must match the schema openDatabase created for the same game
                    // name. Otherwise the insert names a column the table lacks.
                    if (GameState.blankEight.equals(GameNames.gameNameOne)) {
                        query = "INSERT INTO message_new(msgId, receiverId, senderId, senderName, dateSent, message, type,senderArmyId) Values(?,?,?,?,?,?,?,?)";
                    } else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
                        query = "INSERT INTO message_new(msgId, receiverId, senderId, senderName, dateSent, message, type,senderAvatarId) Values(?,?,?,?,?,?,?,?)";
                    } else {
                        query = "INSERT INTO message_new(msgId, receiverId, senderId, senderName, dateSent, message, type) Values(?,?,?,?,?,?,?)";
                    }

                    if (statement != null) {
                        statement.close();
                    }
                    statement = database.compileStatement(query);
                    statement.bindLong(1, ((Endpoint) list.get(i)).getMessageId());
                    statement.bindLong(2, ((Endpoint) list.get(i)).getGangId());
                    statement.bindLong(3, ((Endpoint) list.get(i)).getSenderId());
                    statement.bindString(4, ((Endpoint) list.get(i)).getSenderName());
                    // dateSent and type are stored; getMessages reads neither back.
                    statement.bindString(5, ((Endpoint) list.get(i)).getDateSent());
                    statement.bindString(6, ((Endpoint) list.get(i)).getText());
                    statement.bindLong(7, ((Endpoint) list.get(i)).getType());

                    // Parameter 8 exists only in the two eight-column statements, so it is bound
                    // only for those game names.
                    if (GameState.blankEight.equals(GameNames.gameNameOne)) {
                        statement.bindLong(8, ((Endpoint) list.get(i)).getTargetArmyId());
                    }

                    if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
                        statement.bindLong(8, ((Endpoint) list.get(i)).getAvatarId());
                    }

                    statement.execute();
                }

                result = true;
            }

            // A duplicate msgId fails its insert before this point, so the trim is skipped and the
            // method returns false.
            trimTable(context, "message_new");
        } catch (SQLiteException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (statement != null) {
                statement.close();
            }

            database.close();
        }

        return result;
    }
}
