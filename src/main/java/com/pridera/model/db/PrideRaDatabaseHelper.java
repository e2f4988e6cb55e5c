/*
 * Opens the SQLite database named pridera at version 1 through ORMLite and defines its schema of
 * Order, ServiceItem and Car tables. getHelper hands the manager classes one cached instance, and
 * upgrades rebuild the schema from scratch.
 */
package com.pridera.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.db.entity.Order;
import com.pridera.model.db.entity.ServiceItem;

public class PrideRaDatabaseHelper extends OrmLiteSqliteOpenHelper{

	private static final String DB_NAME = "pridera";
	private static final int DB_VERSION = 1;
	
	private static PrideRaDatabaseHelper helper = null;
	
	public static PrideRaDatabaseHelper getHelper(Context context) {
		// The first context passed creates the instance through OpenHelperManager; later calls
		// return it and ignore their context.
		if (helper == null) {
			helper = OpenHelperManager.getHelper(context, PrideRaDatabaseHelper.class);
		}
		return helper;
	}
	
	public PrideRaDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Order.class);
			TableUtils.createTable(connectionSource, ServiceItem.class);
			TableUtils.createTable(connectionSource, UserCarResponseBean.Car.class);
		} catch (Exception e) {
		    e.printStackTrace();
		}		
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Dropping with ignoreErrors true lets a missing table pass, then onCreate rebuilds
			// all three empty, so stored rows are lost on a version change.
			TableUtils.dropTable(connectionSource, Order.class, true);
			TableUtils.dropTable(connectionSource, ServiceItem.class, true);
			TableUtils.dropTable(connectionSource, UserCarResponseBean.Car.class, true);
			onCreate(sqliteDatabase,connectionSource);
		} catch (Exception e) {
		    e.printStackTrace();
		}		
	}

}
