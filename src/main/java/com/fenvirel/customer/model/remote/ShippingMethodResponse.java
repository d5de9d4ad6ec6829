/*
 * Holds the parsed form of a cart shipping reply that Gson builds from JSON. The outer object
 * carries a status, a message list and a Data block. Data holds the cart sums and a map from
 * string keys to AllDetails groups, and each group bundles a Store, its Product lines, its
 * ShippingMethod choices and an item count. Every field has @SerializedName, so the JSON keys bind
 * the fields, not the Java names; @Expose keeps every field included when Gson only honours
 * exposed fields. The only values reshaped on the way out are Data's totals, which their getters
 * round to whole numbers.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Top-level envelope. Any field missing from the JSON stays null, so each getter here may return
 * null. Each nested class is an inner class, so Java serialization of one of its instances also
 * writes the enclosing response whenever that hidden reference is set.
 */
public class ShippingMethodResponse implements Serializable
{
	
	/**
	 * Null when the reply has no data key or sends JSON null for it, so check it before calling
	 * Data's getters.
	 */
	@SerializedName("data")
	@Expose
	private Data data;
	/**
	 * Elements are typed Object, so Gson builds each one from its JSON shape: a String, a Double
	 * for numbers under the default number policy, a Boolean, a list or a map. Check an element's
	 * type before casting it.
	 */
	@SerializedName("message")
	@Expose
	private List<Object> message = null;
	/**
	 * This is an Integer rather than an int, so an absent status reads as null instead of 0.
	 * Comparing two Integers with == tests identity, so use equals, or unbox only after a null
	 * check.
	 */
	@SerializedName("status")
	@Expose
	private Integer status;

	public Data getData() {
		return data;
	}

	public List<Object> getMessage() {
		return message;
	}

	public Integer getStatus() {
		return status;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public void setMessage(List<Object> message) {
		this.message = message;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * The value type of Data's shipping_methods map; each instance is parsed from one JSON object.
	 * Inside it the same key, shipping_methods, is a JSON array bound to a list, while one level
	 * up it is an object bound to a map.
	 */
	public class AllDetails implements Serializable {

		/**
		 * The lists start null and stay null when their key is absent, so a loop over getProducts
		 * or getShippingMethods needs a null check first; an empty JSON array gives an empty list
		 * instead.
		 */
		@SerializedName("products")
		@Expose
		private List<Product> products = null;
		@SerializedName("shipping_methods")
		@Expose
		private List<ShippingMethod> shippingMethods = null;
		@SerializedName("store")
		@Expose
		private Store store;
		/**
		 * The JSON key is quantity, but the Java name is totalItems. Renaming the field changes
		 * nothing, while editing the annotation changes what is read. As a primitive int it stays
		 * 0 when the key is absent.
		 */
		@SerializedName("quantity")
		@Expose
		private int totalItems;

		public List<Product> getProducts() {
			return products;
		}

		public List<ShippingMethod> getShippingMethods() {
			return shippingMethods;
		}

		public Store getStore() {
			return store;
		}

		public int getTotalItems() {
			return totalItems;
		}

		public void setProducts(List<Product> products) {
			this.products = products;
		}

		public void setShippingMethods(List<ShippingMethod> shippingMethods) {
			this.shippingMethods = shippingMethods;
		}

		public void setStore(Store store) {
			this.store = store;
		}

		public void setTotalItems(int totalItems) {
			this.totalItems = totalItems;
		}

	}
	
	/**
	 * Store details, all held as String, including the coordinates, money amounts, radius and day
	 * counts. Gson turns a JSON number or boolean into its text, for example 5 into "5", but a
	 * JSON object or array in any of these keys fails the parse. Arithmetic needs parsing first,
	 * and Integer.parseInt or Double.parseDouble throws when handed the null left by an absent
	 * key.
	 */
	public class Store implements Serializable
	{
		@SerializedName("store_id")
		@Expose
		private String storeId;
		@SerializedName("name")
		@Expose
		private String name;
		@SerializedName("big_logo")
		@Expose
		private String bigLogo;
		@SerializedName("logo")
		@Expose
		private String logo;
		@SerializedName("banner_logo")
		@Expose
		private String bannerLogo;
		@SerializedName("banner_logo_status")
		@Expose
		private String bannerLogoStatus;
		/**
		 * Both timeslot fields keep the server's value as one string; nothing in this class splits
		 * or checks it.
		 */
		@SerializedName("home_delivery_timeslots")
		@Expose
		private String homeDeliveryTimeslots;
		@SerializedName("store_pickup_timeslots")
		@Expose
		private String storePickupTimeslots;
		@SerializedName("telephone")
		@Expose
		private String telephone;
		@SerializedName("store_type_ids")
		@Expose
		private String storeTypeIds;
		@SerializedName("email")
		@Expose
		private String email;
		@SerializedName("fax")
		@Expose
		private String fax;
		@SerializedName("tax")
		@Expose
		private String tax;
		/**
		 * The annotation spelling commision must match the server key exactly, and so must
		 * fixed_commision below. Changing the spelling here would leave the field null after
		 * parsing.
		 */
		@SerializedName("commision")
		@Expose
		private String commision;
		@SerializedName("city_id")
		@Expose
		private String cityId;
		@SerializedName("address")
		@Expose
		private String address;
		@SerializedName("zipcode")
		@Expose
		private String zipcode;
		/**
		 * Latitude and longitude are text, so a map or distance calculation must parse them first
		 * and must handle null.
		 */
		@SerializedName("latitude")
		@Expose
		private String latitude;
		@SerializedName("longitude")
		@Expose
		private String longitude;
		/**
		 * Money in Store, such as this cost and the minimum order amounts, is text, while
		 * ShippingMethod.cost is an Integer and Data's totals are rounded Integers. Convert to one
		 * numeric type before comparing them.
		 */
		@SerializedName("cost_of_delivery")
		@Expose
		private String costOfDelivery;
		@SerializedName("delivery_by_owner")
		@Expose
		private String deliveryByOwner;
		@SerializedName("min_order_amount")
		@Expose
		private String minOrderAmount;
		@SerializedName("min_order_cod")
		@Expose
		private String minOrderCod;
		@SerializedName("status")
		@Expose
		private String status;
		@SerializedName("pickup_notes")
		@Expose
		private String pickupNotes;
		@SerializedName("vendor_id")
		@Expose
		private String vendorId;
		@SerializedName("about_us")
		@Expose
		private String aboutUs;
		@SerializedName("fixed_commision")
		@Expose
		private String fixedCommision;
		@SerializedName("commission_type")
		@Expose
		private String commissionType;
		@SerializedName("date_added")
		@Expose
		private String dateAdded;
		@SerializedName("serviceable_radius")
		@Expose
		private String serviceableRadius;
		@SerializedName("store_zipcode")
		@Expose
		private String storeZipcode;
		@SerializedName("delivery_date_time_status")
		@Expose
		private String deliveryDateTimeStatus;
		@SerializedName("number_of_days_front")
		@Expose
		private String numberOfDaysFront;
		@SerializedName("delivery_time_diff")
		@Expose
		private String deliveryTimeDiff;

		public String getAboutUs() {
			return aboutUs;
		}

		public String getAddress() {
			return address;
		}

		public String getBannerLogo() {
			return bannerLogo;
		}

		public String getBannerLogoStatus() {
			return bannerLogoStatus;
		}

		public String getBigLogo() {
			return bigLogo;
		}

		public String getCityId() {
			return cityId;
		}

		public String getCommision() {
			return commision;
		}

		public String getCommissionType() {
			return commissionType;
		}

		public String getCostOfDelivery() {
			return costOfDelivery;
		}

		public String getDateAdded() {
			return dateAdded;
		}

		public String getDeliveryByOwner() {
			return deliveryByOwner;
		}

		public String getDeliveryDateTimeStatus() {
			return deliveryDateTimeStatus;
		}

		public String getDeliveryTimeDiff() {
			return deliveryTimeDiff;
		}

		public String getEmail() {
			return email;
		}

		public String getFax() {
			return fax;
		}

		public String getFixedCommision() {
			return fixedCommision;
		}

		public String getHomeDeliveryTimeslots() {
			return homeDeliveryTimeslots;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLogo() {
			return logo;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getMinOrderAmount() {
			return minOrderAmount;
		}

		public String getMinOrderCod() {
			return minOrderCod;
		}

		public String getName() {
			return name;
		}

		public String getNumberOfDaysFront() {
			return numberOfDaysFront;
		}

		public String getPickupNotes() {
			return pickupNotes;
		}

		public String getServiceableRadius() {
			return serviceableRadius;
		}

		public String getStatus() {
			return status;
		}

		public String getStoreId() {
			return storeId;
		}

		public String getStorePickupTimeslots() {
			return storePickupTimeslots;
		}

		public String getStoreTypeIds() {
			return storeTypeIds;
		}

		public String getStoreZipcode() {
			return storeZipcode;
		}

		public String getTax() {
			return tax;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getVendorId() {
			return vendorId;
		}

		public String getZipcode() {
			return zipcode;
		}

		public void setAboutUs(String aboutUs) {
			this.aboutUs = aboutUs;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setBannerLogo(String bannerLogo) {
			this.bannerLogo = bannerLogo;
		}

		public void setBannerLogoStatus(String bannerLogoStatus) {
			this.bannerLogoStatus = bannerLogoStatus;
		}

		public void setBigLogo(String bigLogo) {
			this.bigLogo = bigLogo;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public void setCommision(String commision) {
			this.commision = commision;
		}

		public void setCommissionType(String commissionType) {
			this.commissionType = commissionType;
		}

		public void setCostOfDelivery(String costOfDelivery) {
			this.costOfDelivery = costOfDelivery;
		}

		public void setDateAdded(String dateAdded) {
			this.dateAdded = dateAdded;
		}

		public void setDeliveryByOwner(String deliveryByOwner) {
			this.deliveryByOwner = deliveryByOwner;
		}

		public void setDeliveryDateTimeStatus(String deliveryDateTimeStatus) {
			this.deliveryDateTimeStatus = deliveryDateTimeStatus;
		}

		public void setDeliveryTimeDiff(String deliveryTimeDiff) {
			this.deliveryTimeDiff = deliveryTimeDiff;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setFax(String fax) {
			this.fax = fax;
		}

		public void setFixedCommision(String fixedCommision) {
			this.fixedCommision = fixedCommision;
		}

		public void setHomeDeliveryTimeslots(String homeDeliveryTimeslots) {
			this.homeDeliveryTimeslots = homeDeliveryTimeslots;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public void setMinOrderAmount(String minOrderAmount) {
			this.minOrderAmount = minOrderAmount;
		}

		public void setMinOrderCod(String minOrderCod) {
			this.minOrderCod = minOrderCod;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNumberOfDaysFront(String numberOfDaysFront) {
			this.numberOfDaysFront = numberOfDaysFront;
		}

		public void setPickupNotes(String pickupNotes) {
			this.pickupNotes = pickupNotes;
		}

		public void setServiceableRadius(String serviceableRadius) {
			this.serviceableRadius = serviceableRadius;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public void setStorePickupTimeslots(String storePickupTimeslots) {
			this.storePickupTimeslots = storePickupTimeslots;
		}

		public void setStoreTypeIds(String storeTypeIds) {
			this.storeTypeIds = storeTypeIds;
		}

		public void setStoreZipcode(String storeZipcode) {
			this.storeZipcode = storeZipcode;
		}

		public void setTax(String tax) {
			this.tax = tax;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public void setVendorId(String vendorId) {
			this.vendorId = vendorId;
		}

		public void setZipcode(String zipcode) {
			this.zipcode = zipcode;
		}
	}
	
	/**
	 * One selectable delivery option inside an AllDetails group. cost, actualCost and taxClassId
	 * are Integer, so under Gson a fractional JSON number such as 12.5 fails the whole parse
	 * rather than being rounded, unlike Data's float totals. A missing key gives null.
	 */
	public class ShippingMethod implements Serializable
	{
		@SerializedName("code")
		@Expose
		private String code;
		@SerializedName("title")
		@Expose
		private String title;
		@SerializedName("cost")
		@Expose
		private Integer cost;
		@SerializedName("actual_cost")
		@Expose
		private Integer actualCost;
		@SerializedName("tax_class_id")
		@Expose
		private Integer taxClassId;
		@SerializedName("text")
		@Expose
		private String text;
		@SerializedName("select_delivery_text")
		@Expose
		private String selectDeliveryText;
		@SerializedName("title_with_store")
		@Expose
		private String titleWithStore;

		public Integer getActualCost() {
			return actualCost;
		}

		public String getCode() {
			return code;
		}

		public Integer getCost() {
			return cost;
		}

		public String getSelectDeliveryText() {
			return selectDeliveryText;
		}

		public Integer getTaxClassId() {
			return taxClassId;
		}

		public String getText() {
			return text;
		}

		public String getTitle() {
			return title;
		}

		public String getTitleWithStore() {
			return titleWithStore;
		}

		public void setActualCost(Integer actualCost) {
			this.actualCost = actualCost;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setCost(Integer cost) {
			this.cost = cost;
		}

		public void setSelectDeliveryText(String selectDeliveryText) {
			this.selectDeliveryText = selectDeliveryText;
		}

		public void setTaxClassId(Integer taxClassId) {
			this.taxClassId = taxClassId;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleWithStore(String titleWithStore) {
			this.titleWithStore = titleWithStore;
		}

	}
	
	/**
	 * One cart line inside an AllDetails group. The field types vary: quantity, price, total and
	 * specialPrice are strings, the stock flags are Boolean, and sizes and weight are Integer. The
	 * Boolean and Integer getters return null for an absent key and throw NullPointerException if
	 * that null is unboxed.
	 */
	public class Product implements Serializable
	{
		@SerializedName("product_id")
		@Expose
		private String productId;
		@SerializedName("name")
		@Expose
		private String name;
		@SerializedName("model")
		@Expose
		private String model;
		@SerializedName("image")
		@Expose
		private String image;
		@SerializedName("minimum")
		@Expose
		private String minimum;
		/**
		 * Held as text, unlike AllDetails.totalItems, which reads its own quantity key as an int;
		 * a JSON number 3 arrives here as "3".
		 */
		@SerializedName("quantity")
		@Expose
		private String quantity;
		@SerializedName("subtract")
		@Expose
		private String subtract;
		/**
		 * stock and has_stock are separate keys, each bound on its own; nothing in this class
		 * keeps them consistent.
		 */
		@SerializedName("stock")
		@Expose
		private Boolean stock;
		@SerializedName("price")
		@Expose
		private String price;
		@SerializedName("recurring")
		@Expose
		private Boolean recurring;
		@SerializedName("total")
		@Expose
		private String total;
		@SerializedName("reward")
		@Expose
		private Integer reward;
		@SerializedName("points")
		@Expose
		private Integer points;
		/**
		 * Typed String here but Integer in ShippingMethod, so the two tax class ids cannot be
		 * compared directly.
		 */
		@SerializedName("tax_class_id")
		@Expose
		private String taxClassId;
		@SerializedName("weight")
		@Expose
		private Integer weight;
		@SerializedName("weight_class_id")
		@Expose
		private Integer weightClassId;
		@SerializedName("length")
		@Expose
		private Integer length;
		@SerializedName("width")
		@Expose
		private Integer width;
		@SerializedName("height")
		@Expose
		private Integer height;
		@SerializedName("length_class_id")
		@Expose
		private Integer lengthClassId;
		/**
		 * Like the outer message list, option and download hold whatever Gson builds for Object
		 * elements.
		 */
		@SerializedName("option")
		@Expose
		private List<Object> option = null;
		@SerializedName("download")
		@Expose
		private List<Object> download = null;
		@SerializedName("key")
		@Expose
		private String key;
		@SerializedName("special_price")
		@Expose
		private String specialPrice;
		/**
		 * Read from deal_text, so a search for that JSON key leads here only through this
		 * annotation, not through the field name.
		 */
		@SerializedName("deal_text")
		@Expose
		private String deals;
		@SerializedName("has_stock")
		@Expose
		private Boolean hasStock;
		@SerializedName("number_of_stock_available")
		@Expose
		private String numberOfStockAvailable;
		@SerializedName("unit")
		@Expose
		private String unit;
		@SerializedName("product_type")
		@Expose
		private String productType;
		@SerializedName("product_store_id")
		@Expose
		private String productStoreId;
		@SerializedName("store_id")
		@Expose
		private String storeId;
		/**
		 * Declared Object, so the value keeps its JSON shape: a Boolean, String, Double, map,
		 * list, or null when absent. Test it with instanceof before use.
		 */
		@SerializedName("weight_based")
		@Expose
		private Object weightBased;
		@SerializedName("shipping")
		@Expose
		private Integer shipping;
		@SerializedName("tax_percentage")
		@Expose
		private String taxPercentage;
		@SerializedName("show_label")
		@Expose
		private Boolean showLabel;
		@SerializedName("valid_cart_min")
		@Expose
		private Boolean validCartMin;
		@SerializedName("store_product_variation_id")
		@Expose
		private Integer storeProductVariationId;

		public String getDeals() {
			return deals;
		}

		public List<Object> getDownload() {
			return download;
		}

		public Boolean getHasStock() {
			return hasStock;
		}

		public Integer getHeight() {
			return height;
		}

		public String getImage() {
			return image;
		}

		public String getKey() {
			return key;
		}

		public Integer getLength() {
			return length;
		}

		public Integer getLengthClassId() {
			return lengthClassId;
		}

		public String getMinimum() {
			return minimum;
		}

		public String getModel() {
			return model;
		}

		public String getName() {
			return name;
		}

		public String getNumberOfStockAvailable() {
			return numberOfStockAvailable;
		}

		public List<Object> getOption() {
			return option;
		}

		public Integer getPoints() {
			return points;
		}

		public String getPrice() {
			return price;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductStoreId() {
			return productStoreId;
		}

		public String getProductType() {
			return productType;
		}

		public String getQuantity() {
			return quantity;
		}

		public Boolean getRecurring() {
			return recurring;
		}

		public Integer getReward() {
			return reward;
		}

		public Integer getShipping() {
			return shipping;
		}

		public Boolean getShowLabel() {
			return showLabel;
		}

		public String getSpecialPrice() {
			return specialPrice;
		}

		public Boolean getStock() {
			return stock;
		}

		public String getStoreId() {
			return storeId;
		}

		public Integer getStoreProductVariationId() {
			return storeProductVariationId;
		}

		public String getSubtract() {
			return subtract;
		}

		public String getTaxClassId() {
			return taxClassId;
		}

		public String getTaxPercentage() {
			return taxPercentage;
		}

		public String getTotal() {
			return total;
		}

		public String getUnit() {
			return unit;
		}

		public Boolean getValidCartMin() {
			return validCartMin;
		}

		public Integer getWeight() {
			return weight;
		}

		public Object getWeightBased() {
			return weightBased;
		}

		public Integer getWeightClassId() {
			return weightClassId;
		}

		public Integer getWidth() {
			return width;
		}

		public void setDeals(String deals) {
			this.deals = deals;
		}

		public void setDownload(List<Object> download) {
			this.download = download;
		}

		public void setHasStock(Boolean hasStock) {
			this.hasStock = hasStock;
		}

		public void setHeight(Integer height) {
			this.height = height;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setLength(Integer length) {
			this.length = length;
		}

		public void setLengthClassId(Integer lengthClassId) {
			this.lengthClassId = lengthClassId;
		}

		public void setMinimum(String minimum) {
			this.minimum = minimum;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNumberOfStockAvailable(String numberOfStockAvailable) {
			this.numberOfStockAvailable = numberOfStockAvailable;
		}

		public void setOption(List<Object> option) {
			this.option = option;
		}

		public void setPoints(Integer points) {
			this.points = points;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setProductStoreId(String productStoreId) {
			this.productStoreId = productStoreId;
		}

		public void setProductType(String productType) {
			this.productType = productType;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public void setRecurring(Boolean recurring) {
			this.recurring = recurring;
		}

		public void setReward(Integer reward) {
			this.reward = reward;
		}

		public void setShipping(Integer shipping) {
			this.shipping = shipping;
		}

		public void setShowLabel(Boolean showLabel) {
			this.showLabel = showLabel;
		}

		public void setSpecialPrice(String specialPrice) {
			this.specialPrice = specialPrice;
		}

		public void setStock(Boolean stock) {
			this.stock = stock;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public void setStoreProductVariationId(Integer storeProductVariationId) {
			this.storeProductVariationId = storeProductVariationId;
		}

		public void setSubtract(String subtract) {
			this.subtract = subtract;
		}

		public void setTaxClassId(String taxClassId) {
			this.taxClassId = taxClassId;
		}

		public void setTaxPercentage(String taxPercentage) {
			this.taxPercentage = taxPercentage;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public void setValidCartMin(Boolean validCartMin) {
			this.validCartMin = validCartMin;
		}

		public void setWeight(Integer weight) {
			this.weight = weight;
		}

		public void setWeightBased(Object weightBased) {
			this.weightBased = weightBased;
		}

		public void setWeightClassId(Integer weightClassId) {
			this.weightClassId = weightClassId;
		}

		public void setWidth(Integer width) {
			this.width = width;
		}
	}
	
	/**
	 * Payload under data: three cart sums, their display texts and the map of shipping groups. The
	 * sums are stored as float but read back as Integer through Math.round, so a getter does not
	 * return exactly what its setter was given.
	 */
	public class Data implements Serializable {

		/**
		 * A primitive float, so an absent key leaves 0.0 and the getter returns 0, never null. A
		 * float holds about seven significant digits, which is fine for typical cart sums but
		 * loses fractions on very large ones.
		 */
		@SerializedName("cart_total")
		@Expose
		private float cartTotal;
		@SerializedName("cart_total_text")
		@Expose
		private String cartTotalText;
		@SerializedName("cart_original_total")
		@Expose
		private float cartOriginalTotal;
		@SerializedName("cart_saving_total")
		@Expose
		private float cartSavingTotal;
		@SerializedName("cart_saving_total_text")
		@Expose
		private String cartSavingTotalText;
		/**
		 * Keyed by the member names of the JSON object. A HashMap does not keep the order the keys
		 * had in the JSON, so a list built by iterating it may not follow the server's order. Null
		 * when the key is absent.
		 */
		@SerializedName("shipping_methods")
		@Expose
		private HashMap<String, AllDetails> shippingMethods;

		/**
		 * Math.round(float) picks the nearest int with halves going up: 249.5 gives 250, 249.49
		 * gives 249, -0.5 gives 0, and NaN gives 0. The int is then boxed to Integer.
		 */
		public Integer getCartOriginalTotal() {
			return Math.round(cartOriginalTotal);
		}

		/**
		 * Rounded the same way; cartSavingTotalText is a separate server string and is not
		 * recomputed from this number.
		 */
		public Integer getCartSavingTotal() {
			return Math.round(cartSavingTotal);
		}

		public String getCartSavingTotalText() {
			return cartSavingTotalText;
		}

		/**
		 * A cart_total of 99.6 reads back as 100, while cartTotalText keeps the exact text the
		 * server sent, so the two can differ in the fractional part.
		 */
		public Integer getCartTotal() {
			return Math.round(cartTotal);
		}

		public String getCartTotalText() {
			return cartTotalText;
		}

		public HashMap<String, AllDetails> getShippingMethods() {
			return shippingMethods;
		}

		/**
		 * Stores the raw float; for example setCartOriginalTotal(10.4f) followed by
		 * getCartOriginalTotal() gives 10.
		 */
		public void setCartOriginalTotal(float cartOriginalTotal) {
			this.cartOriginalTotal = cartOriginalTotal;
		}

		public void setCartSavingTotal(float cartSavingTotal) {
			this.cartSavingTotal = cartSavingTotal;
		}

		public void setCartSavingTotalText(String cartSavingTotalText) {
			this.cartSavingTotalText = cartSavingTotalText;
		}

		public void setCartTotal(float cartTotal) {
			this.cartTotal = cartTotal;
		}

		public void setCartTotalText(String cartTotalText) {
			this.cartTotalText = cartTotalText;
		}

		/**
		 * Keeps a reference to the map it is given, not a copy, so later changes the caller makes
		 * to that map show through getShippingMethods.
		 */
		public void setShippingMethods(HashMap<String, AllDetails> shippingMethods) {
			this.shippingMethods = shippingMethods;
		}

	}

}
