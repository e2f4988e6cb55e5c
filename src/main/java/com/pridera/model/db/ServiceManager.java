/*
 * Adds ServiceItem rows and lists all of them through the helper's ORMLite DAO.
 */
package com.pridera.model.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pridera.model.db.entity.ServiceItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ServiceManager {

	public static void addServiceItem(PrideRaDatabaseHelper helper, ServiceItem item) throws SQLException {
		Dao<ServiceItem, Integer> dao = helper.getDao(ServiceItem.class);
		// A SQLException from create reaches the caller.
		dao.create(item);
	}
	
	public static List<ServiceItem> getAllServices(PrideRaDatabaseHelper helper) {
		List<ServiceItem> orderList = new ArrayList<ServiceItem>();
		try {
			Dao<ServiceItem, Integer> dao = helper.getDao(ServiceItem.class);
			QueryBuilder<ServiceItem, Integer> queryBuilder = dao.queryBuilder();
			// No filter is applied; items come back ordered by item_id descending, and a
			// SQLException is printed and leaves the list empty.
			queryBuilder.orderBy("item_id", false);
			PreparedQuery<ServiceItem> preparedQuery = queryBuilder.prepare();
			orderList = dao.query(preparedQuery);
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return orderList;
	}	
}
