/*
 * Stores and loads one user's details in a Room table through a shared RoomDatabase. Inserts go
 * through an insertion adapter that maps each field of UserDetailsObject to one column of an
 * INSERT OR REPLACE statement, so writing a row whose userId already exists replaces that row.
 * Reads are deferred: getUserDetail binds the id when it is called, but the query only runs when
 * the returned Single is subscribed, and the first matching row is mapped back into a new object.
 */
package com.fenvirel.customer.data.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvirel.customer.model.db.UserDetailsObject;

import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDetailsDao_Impl implements UserDetailsDao {
  private final RoomDatabase __db;

  // Holds the compiled insert statement and its binding logic; it is built once per DAO and reused
  // by every insert.
  private final EntityInsertionAdapter __insertionAdapterOfUserDetailsObject;

  public UserDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDetailsObject = new EntityInsertionAdapter<UserDetailsObject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserDetailsObject`(`userId`,`first_name`,`last_name`,`email`,`phone_number`,`gender`,`dob`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDetailsObject value) {
        // Placeholders are numbered from 1 in the column order of the INSERT text, so index 2
        // fills first_name and index 7 fills dob; each string column gets an explicit SQL NULL
        // when its getter returns null.
        stmt.bindLong(1, value.getUserId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumber());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getDob() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDob());
        }
      }
    };
  }

  @Override
  public void insertUserDetails(final UserDetailsObject userData) {
    // The insert runs in its own transaction; if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDetailsObject.insert(userData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<UserDetailsObject> getUserDetail(final int userId) {
    final String _sql = "SELECT * FROM UserDetailsObject WHERE userId LIKE ?";
    // The statement comes from Room's pool with one argument slot and is bound here, so the id is
    // fixed when getUserDetail is called, not when the Single runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return Single.fromCallable(new Callable<UserDetailsObject>() {
      @Override
      public UserDetailsObject call() throws Exception {
        // Runs on whichever thread subscribes, and each subscription queries again with the same
        // bound statement.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
          final UserDetailsObject _result;
          // Only the first row is read; any further matches are ignored.
          if(_cursor.moveToFirst()) {
            _result = new UserDetailsObject();
            _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
            _result.setGender(_cursor.getString(_cursorIndexOfGender));
            _result.setDob(_cursor.getString(_cursorIndexOfDob));
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException, which the Single delivers as an
          // error instead of emitting null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the pool only when this callable is finalized, because
        // later subscriptions still need it.
        _statement.release();
      }
    });
  }
}
