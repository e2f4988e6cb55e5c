/*
 * Reply for one mall product: a ProductDetail plus the WeChat share title, description, picture
 * and link. All amounts and counts are text.
 */
package com.pridera.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @des商城-商品详情-响应输出实体(含微信分享信息)
 */
public class ProductDetailResponseBean extends BaseResponseBean {
	private ProductDetail goods_detail;
	private String wxShareUrl;
	private String wxShareTitle;
	private String wxDescription;
	private String wxSharePic;

	public ProductDetail getGoods_detail() {
		return goods_detail;
	}

	public String getWxShareUrl() {
		return wxShareUrl;
	}

	public String getWxShareTitle() {
		return wxShareTitle;
	}

	public String getWxDescription() {
		return wxDescription;
	}

	public String getWxSharePic() {
		return wxSharePic;
	}

	/**
	 * 商品, also the element of the product lists.
	 */
	public static class ProductDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;
		private String name;
		/**
		 * price and ori_price are text, so comparing them needs parsing first, and a null or empty
		 * value cannot be parsed.
		 */
		private String price;
		private String ori_price;
		private String num;
		private String origin;
		private String property;
		private String property_group;
		/**
		 * mainPic holds several pictures while pic holds one, and only pic has a setter.
		 */
		private List<String> mainPic;
		private String page;
		private String pic;
		private String buyNum;

		public String getId() {
			return id;
		}

		/**
		 * Only id, price and pic can be set after parsing; every other field keeps the value from
		 * the reply.
		 */
		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getOri_price() {
			return ori_price;
		}

		public String getNum() {
			return num;
		}

		public String getOrigin() {
			return origin;
		}

		public String getProperty() {
			return property;
		}

		public String getProperty_group() {
			return property_group;
		}

		public List<String> getMainPic() {
			return mainPic;
		}

		public String getPage() {
			return page;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getBuyNum() {
			return buyNum;
		}
	}
}
