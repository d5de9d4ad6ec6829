/*
 * Declares Room access to stored user details: an insert that replaces any row with the same
 * userId, and a Single lookup by id.
 */
package com.fenvirel.customer.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvirel.customer.model.db.UserDetailsObject;

import io.reactivex.Single;

@Dao
public interface UserDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserDetails(UserDetailsObject userDetail);

    @Query("SELECT * FROM UserDetailsObject WHERE userId LIKE :id")
    Single<UserDetailsObject> getUserDetail(int id);
}
