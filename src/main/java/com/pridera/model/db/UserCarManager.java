/*
 * Keeps the local copy of the user's cars as UserCarResponseBean.Car rows through ORMLite. Cars
 * are read all at once or by car_id, cleared row by row, and saved by an upsert that queries
 * car_id and then creates or updates. updateMessageForCar copies each incoming car with the Car
 * copy constructor before handing the copies to the list upsert.
 */
package com.pridera.model.db;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pridera.model.bean.UserCarResponseBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserCarManager {

	/**
	 * Returns every stored car, or an empty list if the query throws.
	 */
	public static List<UserCarResponseBean.Car> getCar(PrideRaDatabaseHelper helper) {
		List<UserCarResponseBean.Car> carList = new ArrayList<UserCarResponseBean.Car>();
		try {
			Dao<UserCarResponseBean.Car, Integer> dao = helper.getDao(UserCarResponseBean.Car.class);
			carList = dao.queryForAll();
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return carList;
	}

	public static List<UserCarResponseBean.Car> getCar(PrideRaDatabaseHelper helper, String carid) 
			throws SQLException {
		List<UserCarResponseBean.Car> list = null;
		// A null or empty carid returns null, not an empty list, so callers must check for null.
		if (TextUtils.isEmpty(carid)) {
			return list;
		}
		Dao<UserCarResponseBean.Car, Integer> dao = helper.getDao(UserCarResponseBean.Car.class);
		QueryBuilder<UserCarResponseBean.Car, Integer> queryBuilder = dao.queryBuilder();
		Where<UserCarResponseBean.Car, Integer> where = queryBuilder.where();
		where.eq("car_id", carid);
		PreparedQuery<UserCarResponseBean.Car> preparedQuery = queryBuilder.prepare();
		list = dao.query(preparedQuery);
		return list;
	}	

	public static void clearALl(PrideRaDatabaseHelper helper)  {
		try {
			Dao<UserCarResponseBean.Car, Integer> dao = helper.getDao(UserCarResponseBean.Car.class);
			// Rows are deleted one at a time; a failure part-way prints the trace and leaves the
			// remaining rows in place.
			if (dao != null) {
				List<UserCarResponseBean.Car> carList = dao.queryForAll();
				if (carList != null) {
					for(UserCarResponseBean.Car car : carList) {
						dao.delete(car);
					}
				}
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	public static void updateMessageForCar(PrideRaDatabaseHelper helper, ArrayList<UserCarResponseBean.Car> clist) throws SQLException {
		if (clist != null && clist.size() > 0) {
			ArrayList<UserCarResponseBean.Car> uclist = new ArrayList<UserCarResponseBean.Car>();
			for (UserCarResponseBean.Car c : clist) {
				UserCarResponseBean.Car uc = new UserCarResponseBean.Car(c);
				uclist.add(uc);
			}
			
			updateMessage(helper,uclist);
		}
		
	}

	public static void updateMessage(PrideRaDatabaseHelper helper, ArrayList<UserCarResponseBean.Car> clist) throws SQLException{
		// Cars are saved one by one; an exception stops the loop with earlier cars already
		// written.
		if (clist != null && clist.size() > 0) {
			for (UserCarResponseBean.Car c : clist) {
				UserCarManager.updateMessage(helper, c);
			}
		}
	}

	public static void updateMessage(PrideRaDatabaseHelper helper, 
			UserCarResponseBean.Car car) throws SQLException{
		// A car whose id is the string "-1" is skipped and never stored.
		if (!"-1".equals(car.getCarId())) {
			boolean createNew = false;
			
			UserCarResponseBean.Car tmpCar = null;
			Dao<UserCarResponseBean.Car, Integer> dao = helper.getDao(UserCarResponseBean.Car.class);
			QueryBuilder<UserCarResponseBean.Car, Integer> queryBuilder = dao.queryBuilder();
			Where<UserCarResponseBean.Car, Integer> where = queryBuilder.where();
			where.eq("car_id",car.getCarId());
			PreparedQuery<UserCarResponseBean.Car> preparedQuery = queryBuilder.prepare();
			
			List<UserCarResponseBean.Car> uclist = dao.query(preparedQuery);
			
			// No row with this car_id means create; one or more means update, which ORMLite
			// matches by the object's id field rather than by car_id.
			if (uclist == null || uclist.size()<=0) {
				createNew = true;
			}
			tmpCar = car;
			if (createNew) {
				//新增
				dao.create(tmpCar);
			}else {
				//更新
				dao.update(tmpCar);
			}
		}
		
	}
}
