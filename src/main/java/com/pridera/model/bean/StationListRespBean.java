package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Annual inspection stations near the user. jd is the longitude and wd the latitude.
 */
public class StationListRespBean extends BaseResponseBean {

	private ArrayList<Station> stations;

	public ArrayList<Station> getStations() {
		return stations;
	}

	/**
	 * One station. id stays -1 until set, which the station check reads as "no station chosen".
	 */
	public static class Station extends ItemCommon implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id = -1;
		private String name;
		private String address;
		private String tel;
		private String jd;
		private String wd;
		private String distance;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public String getTel() {
			return tel;
		}

		public String getJd() {
			return jd;
		}

		public String getWd() {
			return wd;
		}

		public String getDistance() {
			return distance;
		}

		@Override
		public String getTitle() {
			return name;
		}
	}
}
