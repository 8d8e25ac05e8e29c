/*
 * Keeps playlist entries in one SQLite table, PlaylistItem, through Room, with one row per entry.
 * Rows carry an integer queueType column, and the fixed reads select rows where it equals 0, 1 or
 * 2. The constructor builds three reusable statements over the shared RoomDatabase: a 19-column
 * insert, a delete of every row, and an update of currentTime matched by id. Each write runs in
 * its own transaction. Each read takes a pooled query, copies every cursor row field by field into
 * a new PlaylistItem, then closes the cursor and returns the query to the pool. One read is
 * exposed as LiveData, which runs again after writes to the table.
 */
package com.ixmevo.data.models;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PlaylistItemDAO on top of one RoomDatabase. Its only state is the database handle and
 * three statement holders, all created once in the constructor and reused by every call after
 * that.
 */
public final class PlaylistItemDAO_Impl implements PlaylistItemDAO {
    /**
     * Database that every statement and query runs against. It also owns the transactions opened
     * by the write methods and the invalidation tracker behind the LiveData read.
     */
    private final RoomDatabase __db;
    /**
     * Binds one PlaylistItem into the insert statement per row; only insert(List) uses it.
     */
    private final EntityInsertionAdapter<PlaylistItem> __insertionAdapterOfPlaylistItem;
    /**
     * Reusable holder for the statement that empties the table. Each use must pair acquire with
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Reusable holder for the currentTime update. Both of its placeholders are bound again on
     * every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentTime;

    /**
     * Builds the statement holders only. The SQL text returned by each createQuery is compiled by
     * Room when a statement is first acquired, not here.
     */
    public PlaylistItemDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter supplies both the SQL and the per-item binding, and Room runs that pair once
        // for each element of the list it is given.
        this.__insertionAdapterOfPlaylistItem = new EntityInsertionAdapter<PlaylistItem>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // The column list and the placeholders follow the same order as the bind indexes
                // below, so placeholder 1 is dbId and placeholder 19 is currentTime. nullif(?, 0)
                // turns a bound dbId of 0 into SQL NULL; any other value, say 7, is stored as
                // given. OR ABORT makes a constraint violation fail this statement with an
                // exception rather than replace or skip the clashing row.
                return "INSERT OR ABORT INTO `PlaylistItem` (`dbId`,`id`,`position`,`queueType`,`podcastId`,`podcastTitle`,`description`,`dateFormatted`,`title`,`imageUrl`,`isPremium`,`canBePlayed`,`duration`,`durationMillis`,`streamType`,`streamUrl`,`progress`,`downloadState`,`currentTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind indexes are 1-based and must line up with the column order in createQuery. A
            // column added to one place has to be added at the matching index in the other.
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, PlaylistItem value) {
                // dbId is bound exactly as the item holds it; the nullif in the SQL, not this
                // code, is what maps 0 to NULL.
                statement.bindLong(1, value.getDbId());
                statement.bindLong(2, value.getId());
                statement.bindLong(3, value.getPosition());
                statement.bindLong(4, value.getQueueType());
                statement.bindLong(5, value.getPodcastId());
                // Each reference-typed text field is checked before binding. A null value is bound
                // with bindNull, so it is stored as SQL NULL, and the reads below turn that back
                // into a Java null.
                if (value.getPodcastTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPodcastTitle());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDescription());
                }
                if (value.getDateFormatted() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDateFormatted());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getTitle());
                }
                if (value.getImageUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getImageUrl());
                }
                // Both booleans are stored as 1 or 0. The reads treat any nonzero value as true.
                statement.bindLong(11, value.isPremium() ? 1L : 0L);
                statement.bindLong(12, value.getCanBePlayed() ? 1L : 0L);
                // duration is stored as text, separately from the numeric durationMillis bound at
                // index 14.
                if (value.getDuration() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getDuration());
                }
                statement.bindLong(14, value.getDurationMillis());
                if (value.getStreamType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getStreamType());
                }
                if (value.getStreamUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getStreamUrl());
                }
                // progress and downloadState are bound as longs but read back with getInt. Values
                // must stay within the int range to come back unchanged.
                statement.bindLong(17, value.getProgress());
                statement.bindLong(18, value.getDownloadState());
                // currentTime is also the only column that the update statement built below ever
                // writes.
                statement.bindLong(19, value.getCurrentTime());
            }
        };
        // The delete has no WHERE clause, so it removes rows of every queueType at once.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from PlaylistItem";
            }
        };
        this.__preparedStmtOfUpdateCurrentTime = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Placeholder 1 is the new currentTime and placeholder 2 is the id to match.
                // updateCurrentTime binds them in that order.
                return "UPDATE PlaylistItem set currentTime = ? where id = ?";
            }
        };
    }

    /**
     * Inserts the whole list inside one transaction. The adapter binds and executes the insert for
     * each item in list order. If any row aborts, the exception skips setTransactionSuccessful and
     * endTransaction rolls back the rows already written from this list, so the batch is kept
     * completely or not at all. An empty list commits an empty transaction and changes nothing.
     */
    @Override
    public void insert(List<PlaylistItem> items) {
        // Room check that rejects this blocking call when the thread is inside a suspending Room
        // transaction. Each blocking method here runs it before touching the database.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlaylistItem.insert(items);
            // Marks the transaction for commit. This line is reached only if every insert in the
            // batch returned normally.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike. Without the success mark set above, ending the
            // transaction rolls it back.
            this.__db.endTransaction();
        }
    }

    /**
     * Removes every row of every queue with one statement. Afterwards the list reads return empty
     * lists and the single-row reads return null.
     */
    @Override // com.ixmevo.data.models.PlaylistItemDAO
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released after it ends,
        // inside the finally, so it goes back to its holder even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // The number of deleted rows returned here is not used, so deleting from an already
            // empty table succeeds silently.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Writes a new currentTime into every row whose id equals episodeId, whatever its queueType,
     * so an id that appears in several queues gets the same value in each. Example:
     * updateCurrentTime(42, 90000) runs UPDATE ... set currentTime = 90000 where id = 42. When no
     * row matches, nothing changes and no error is raised. Matching uses the id column, never
     * dbId.
     */
    @Override // com.ixmevo.data.models.PlaylistItemDAO
    public void updateCurrentTime(long episodeId, long currentTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateCurrentTime.acquire();
        // The bind indexes follow the SQL, where currentTime comes before id. Swapping these two
        // lines would store the id as the time and match rows by the time value.
        _stmt.bindLong(1, currentTime);
        _stmt.bindLong(2, episodeId);
        // A transaction around a single UPDATE still gives the write one commit point, and the
        // invalidation tracker sees the change when it commits.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction. Every call rebinds both placeholders first, so values
            // left from the previous call never reach the next one.
            this.__preparedStmtOfUpdateCurrentTime.release(_stmt);
        }
    }

    /**
     * Returns every row of the table as a new list, one PlaylistItem per row. The query has no
     * ORDER BY, so the list follows the order SQLite returns rows in, not the position column. An
     * empty table gives an empty list, never null.
     */
    @Override // com.ixmevo.data.models.PlaylistItemDAO
    public List<PlaylistItem> getAll() {
        // Pooled query with zero argument slots. It must be released in the finally below so it
        // returns to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from PlaylistItem", 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor first, and null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once per query instead of once per row.
            // getColumnIndexOrThrow throws if the result lacks any of these 19 columns, so the
            // schema and this mapping must change together.
            int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
            int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
            int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfDateFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFormatted");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
            int _cursorIndexOfCanBePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "canBePlayed");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
            int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
            int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            // The list is sized to the row count before the loop. The cursor starts before the
            // first row, so moveToNext visits each row exactly once and stops after the last.
            List<PlaylistItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PlaylistItem _item = new PlaylistItem();
                _item.setDbId(_cursor.getLong(_cursorIndexOfDbId));
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                // position, queueType, progress and downloadState are read as ints. The other
                // numeric columns are read as longs.
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setQueueType(_cursor.getInt(_cursorIndexOfQueueType));
                _item.setPodcastId(_cursor.getLong(_cursorIndexOfPodcastId));
                // isNull is tested before getString, so an SQL NULL always comes back as a Java
                // null rather than as text.
                _item.setPodcastTitle(_cursor.isNull(_cursorIndexOfPodcastTitle) ? null : _cursor.getString(_cursorIndexOfPodcastTitle));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setDateFormatted(_cursor.isNull(_cursorIndexOfDateFormatted) ? null : _cursor.getString(_cursorIndexOfDateFormatted));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
                // Stored integers become booleans again: 0 is false, and any other value, such as
                // 1 or 2, is true.
                _item.setPremium(_cursor.getInt(_cursorIndexOfIsPremium) != 0);
                _item.setCanBePlayed(_cursor.getInt(_cursorIndexOfCanBePlayed) != 0);
                _item.setDuration(_cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration));
                _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
                _item.setStreamType(_cursor.isNull(_cursorIndexOfStreamType) ? null : _cursor.getString(_cursorIndexOfStreamType));
                _item.setStreamUrl(_cursor.isNull(_cursorIndexOfStreamUrl) ? null : _cursor.getString(_cursorIndexOfStreamUrl));
                _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
                _item.setCurrentTime(_cursor.getLong(_cursorIndexOfCurrentTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, both on normal return
            // and when the mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose queueType is 0, or null when there is none. If several rows have
     * queueType 0, the query has no ORDER BY to decide which one comes first, and the rest are
     * ignored.
     */
    @Override // com.ixmevo.data.models.PlaylistItemDAO
    public PlaylistItem getCurrentEpisode() {
        PlaylistItem _result;
        // The queueType value is fixed in the SQL text, so the query declares no argument slots
        // and nothing is bound.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from PlaylistItem where queueType = 0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
            int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
            int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfDateFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFormatted");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
            int _cursorIndexOfCanBePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "canBePlayed");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
            int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
            int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            // moveToFirst returns false for an empty result. That gives null rather than an item
            // with default fields.
            if (_cursor.moveToFirst()) {
                PlaylistItem _result2 = new PlaylistItem();
                _result2.setDbId(_cursor.getLong(_cursorIndexOfDbId));
                _result2.setId(_cursor.getLong(_cursorIndexOfId));
                _result2.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _result2.setQueueType(_cursor.getInt(_cursorIndexOfQueueType));
                _result2.setPodcastId(_cursor.getLong(_cursorIndexOfPodcastId));
                _result2.setPodcastTitle(_cursor.isNull(_cursorIndexOfPodcastTitle) ? null : _cursor.getString(_cursorIndexOfPodcastTitle));
                _result2.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _result2.setDateFormatted(_cursor.isNull(_cursorIndexOfDateFormatted) ? null : _cursor.getString(_cursorIndexOfDateFormatted));
                _result2.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _result2.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
                _result2.setPremium(_cursor.getInt(_cursorIndexOfIsPremium) != 0);
                _result2.setCanBePlayed(_cursor.getInt(_cursorIndexOfCanBePlayed) != 0);
                _result2.setDuration(_cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration));
                _result2.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
                _result2.setStreamType(_cursor.isNull(_cursorIndexOfStreamType) ? null : _cursor.getString(_cursorIndexOfStreamType));
                _result2.setStreamUrl(_cursor.isNull(_cursorIndexOfStreamUrl) ? null : _cursor.getString(_cursorIndexOfStreamUrl));
                _result2.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                _result2.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
                _result2.setCurrentTime(_cursor.getLong(_cursorIndexOfCurrentTime));
                _result = _result2;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData holding the first row of the whole table, with no queueType filter, or null
     * when the table is empty. Room's invalidation tracker runs the callable while the LiveData is
     * observed, and again after any committed write to PlaylistItem, including insert, deleteAll
     * and updateCurrentTime.
     */
    @Override // com.ixmevo.data.models.PlaylistItemDAO
    public LiveData<PlaylistItem> getListeningProgressEvents() {
        // Acquired once, when the LiveData is created, and reused by every run of the callable.
        // The other reads acquire a query on each call instead.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from PlaylistItem", 0);
        // The table name array tells the tracker which writes make the data stale. false means the
        // callable is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"PlaylistItem"}, false, new Callable<PlaylistItem>() {
            @Override // java.util.concurrent.Callable
            public PlaylistItem call() throws Exception {
                PlaylistItem _result;
                // Each run opens a fresh cursor on the same statement and closes it in the finally
                // below.
                Cursor _cursor = DBUtil.query(PlaylistItemDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
                    int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
                    int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDateFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFormatted");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
                    int _cursorIndexOfCanBePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "canBePlayed");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
                    int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
                    int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
                    // Only the first row is mapped. Because the query has neither a filter nor an
                    // ORDER BY, SQLite decides which row that is when the table holds several.
                    if (_cursor.moveToFirst()) {
                        PlaylistItem _result2 = new PlaylistItem();
                        _result2.setDbId(_cursor.getLong(_cursorIndexOfDbId));
                        _result2.setId(_cursor.getLong(_cursorIndexOfId));
                        _result2.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                        _result2.setQueueType(_cursor.getInt(_cursorIndexOfQueueType));
                        _result2.setPodcastId(_cursor.getLong(_cursorIndexOfPodcastId));
                        _result2.setPodcastTitle(_cursor.isNull(_cursorIndexOfPodcastTitle) ? null : _cursor.getString(_cursorIndexOfPodcastTitle));
                        _result2.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                        _result2.setDateFormatted(_cursor.isNull(_cursorIndexOfDateFormatted) ? null : _cursor.getString(_cursorIndexOfDateFormatted));
                        _result2.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                        _result2.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
                        _result2.setPremium(_cursor.getInt(_cursorIndexOfIsPremium) != 0);
                        _result2.setCanBePlayed(_cursor.getInt(_cursorIndexOfCanBePlayed) != 0);
                        _result2.setDuration(_cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration));
                        _result2.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
                        _result2.setStreamType(_cursor.isNull(_cursorIndexOfStreamType) ? null : _cursor.getString(_cursorIndexOfStreamType));
                        _result2.setStreamUrl(_cursor.isNull(_cursorIndexOfStreamUrl) ? null : _cursor.getString(_cursorIndexOfStreamUrl));
                        _result2.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                        _result2.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
                        _result2.setCurrentTime(_cursor.getLong(_cursorIndexOfCurrentTime));
                        _result = _result2;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement has to stay acquired for later
                    // runs.
                    _cursor.close();
                }
            }

            // The pooled statement goes back to the pool only when the garbage collector finalizes
            // this callable. Its lifetime is therefore tied to the LiveData that holds the
            // callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every row with queueType 1 in SQLite's order, or an empty list when there are none.
     * The mapping is the same as getAll, and the result matches getPlaylistItems(1).
     */
    @Override // com.ixmevo.data.models.PlaylistItemDAO
    public List<PlaylistItem> getManualQueue() {
        // The filter value 1 is written into the SQL, so the query declares no argument slots.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from PlaylistItem where queueType = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
            int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
            int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfDateFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFormatted");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
            int _cursorIndexOfCanBePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "canBePlayed");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
            int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
            int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            // A count of zero gives an empty list, and the loop below does not run.
            List<PlaylistItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PlaylistItem _item = new PlaylistItem();
                _item.setDbId(_cursor.getLong(_cursorIndexOfDbId));
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setQueueType(_cursor.getInt(_cursorIndexOfQueueType));
                _item.setPodcastId(_cursor.getLong(_cursorIndexOfPodcastId));
                _item.setPodcastTitle(_cursor.isNull(_cursorIndexOfPodcastTitle) ? null : _cursor.getString(_cursorIndexOfPodcastTitle));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setDateFormatted(_cursor.isNull(_cursorIndexOfDateFormatted) ? null : _cursor.getString(_cursorIndexOfDateFormatted));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
                _item.setPremium(_cursor.getInt(_cursorIndexOfIsPremium) != 0);
                _item.setCanBePlayed(_cursor.getInt(_cursorIndexOfCanBePlayed) != 0);
                _item.setDuration(_cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration));
                _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
                _item.setStreamType(_cursor.isNull(_cursorIndexOfStreamType) ? null : _cursor.getString(_cursorIndexOfStreamType));
                _item.setStreamUrl(_cursor.isNull(_cursorIndexOfStreamUrl) ? null : _cursor.getString(_cursorIndexOfStreamUrl));
                _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
                _item.setCurrentTime(_cursor.getLong(_cursorIndexOfCurrentTime));
                // Each row gets its own new PlaylistItem, so changing a returned item never
                // affects another item or the stored row.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as getManualQueue but for queueType 2, so its result matches getPlaylistItems(2).
     */
    @Override // com.ixmevo.data.models.PlaylistItemDAO
    public List<PlaylistItem> getAutomaticQueue() {
        // The filter value 2 is written into the SQL text; no argument is bound.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from PlaylistItem where queueType = 2", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
            int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
            int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfDateFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFormatted");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
            int _cursorIndexOfCanBePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "canBePlayed");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
            int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
            int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            // Sized to the number of rows with queueType 2, which may be zero.
            List<PlaylistItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PlaylistItem _item = new PlaylistItem();
                _item.setDbId(_cursor.getLong(_cursorIndexOfDbId));
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setQueueType(_cursor.getInt(_cursorIndexOfQueueType));
                _item.setPodcastId(_cursor.getLong(_cursorIndexOfPodcastId));
                _item.setPodcastTitle(_cursor.isNull(_cursorIndexOfPodcastTitle) ? null : _cursor.getString(_cursorIndexOfPodcastTitle));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setDateFormatted(_cursor.isNull(_cursorIndexOfDateFormatted) ? null : _cursor.getString(_cursorIndexOfDateFormatted));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
                _item.setPremium(_cursor.getInt(_cursorIndexOfIsPremium) != 0);
                _item.setCanBePlayed(_cursor.getInt(_cursorIndexOfCanBePlayed) != 0);
                _item.setDuration(_cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration));
                _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
                _item.setStreamType(_cursor.isNull(_cursorIndexOfStreamType) ? null : _cursor.getString(_cursorIndexOfStreamType));
                _item.setStreamUrl(_cursor.isNull(_cursorIndexOfStreamUrl) ? null : _cursor.getString(_cursorIndexOfStreamUrl));
                _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
                _item.setCurrentTime(_cursor.getLong(_cursorIndexOfCurrentTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows whose queueType equals the argument, which covers all three fixed reads.
     * getPlaylistItems(0) returns every row with queueType 0, while getCurrentEpisode keeps only
     * the first. A value that matches no row, for example 5, gives an empty list.
     */
    @Override // com.ixmevo.data.models.PlaylistItemDAO
    public List<PlaylistItem> getPlaylistItems(int queueType) {
        // The 1 declares one argument slot. It must match the single placeholder in the SQL, which
        // bindLong fills on the next line.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from PlaylistItem where queueType = ?", 1);
        // The int is widened to long for binding, so negative values are compared exactly as
        // given.
        _statement.bindLong(1, queueType);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
            int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
            int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfDateFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFormatted");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
            int _cursorIndexOfCanBePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "canBePlayed");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
            int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
            int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            // Same pre-sizing and one-pass loop as getAll, restricted to the rows that match the
            // bound queueType.
            List<PlaylistItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PlaylistItem _item = new PlaylistItem();
                _item.setDbId(_cursor.getLong(_cursorIndexOfDbId));
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setQueueType(_cursor.getInt(_cursorIndexOfQueueType));
                _item.setPodcastId(_cursor.getLong(_cursorIndexOfPodcastId));
                _item.setPodcastTitle(_cursor.isNull(_cursorIndexOfPodcastTitle) ? null : _cursor.getString(_cursorIndexOfPodcastTitle));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setDateFormatted(_cursor.isNull(_cursorIndexOfDateFormatted) ? null : _cursor.getString(_cursorIndexOfDateFormatted));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
                _item.setPremium(_cursor.getInt(_cursorIndexOfIsPremium) != 0);
                _item.setCanBePlayed(_cursor.getInt(_cursorIndexOfCanBePlayed) != 0);
                _item.setDuration(_cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration));
                _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
                _item.setStreamType(_cursor.isNull(_cursorIndexOfStreamType) ? null : _cursor.getString(_cursorIndexOfStreamType));
                _item.setStreamUrl(_cursor.isNull(_cursorIndexOfStreamUrl) ? null : _cursor.getString(_cursorIndexOfStreamUrl));
                _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
                _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
                _item.setCurrentTime(_cursor.getLong(_cursorIndexOfCurrentTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the type converter classes this DAO needs. The list is empty because every column is
     * bound and read directly as an SQLite integer or text.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
