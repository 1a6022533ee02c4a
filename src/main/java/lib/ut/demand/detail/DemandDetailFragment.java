/*
 * Shows one demand as a form of rows: it reads demand_id from the launching intent, fetches the
 * demand, fills a header from it and rebuilds the rows from the demand status, each service's
 * status and the current user type. Every request carries a RequestType tag. parseResponse uses
 * the tag to choose the model class, and onNetworkSuccess uses it to choose how to rebind. A row
 * click is routed by its tag to one of three things: edit or publish, an activity started for
 * result with the row position as request code, or a service action. handleActivityResult maps
 * that request code back to the row and reloads. Subclasses decide which rows exist through
 * onDemandLoaded, which bindDemand calls after clearing the old rows.
 */
package lib.ut.demand.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import lib.network.error.BaseError;
import lib.network.error.CodedError;
import lib.b.b.HttpResponse;
import lib.ut.AppResources;
import lib.ut.BaseApp;
import lib.ut.activity.BidsActivity;
import lib.ut.activity.demand.COContractWebViewActivity;
import lib.ut.activity.demand.ContractWebViewActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.activity.dialog.BankInfoDialogAct;
import lib.ut.viewholder.DemandViewHolder;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.response.ApiResult;
import lib.ut.demand.base.BaseFormFragment;
import lib.ut.dialog.FooterDialog;
import lib.ut.item.base.FormItem;
import lib.ut.model.Bid;
import lib.ut.model.Demand;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.util.UiUtils;
import lib.ut.util.ViewBinder;
import lib.ys.Logger;
import lib.ys.form.FormItemEx;
import lib.ys.layout.DimensionScaler;
import lib.ys.util.StringUtils;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SRListener;
import lib.ys.view2.BaseItemView.OnDialogClick;

import org.json.JSONException;

public abstract class DemandDetailFragment extends BaseFormFragment {

	// 网络请求类型
	@Retention(RetentionPolicy.SOURCE)
	public @interface RequestType {
		/**
		 * Tags passed to executeRequest and handed back to parseResponse, onNetworkSuccess and
		 * onNetworkError. TYPE_LOAD fetches the detail, TYPE_PUBLISH publishes the demand and
		 * TYPE_ITEM sends a service action.
		 */
		int TYPE_LOAD = 0;
		int TYPE_PUBLISH = 1;
		int TYPE_ITEM = 2;
		int TYPE_EXTRA = 3;
		}

	private BaseSRLayout srLayout;
	/**
	 * Taken from the intent extra, or 0 when the extra is absent, and sent with every request.
	 */
	protected int demandId;
	private DemandViewHolder adapter;
	/**
	 * Stays null until a load returns a demand; checkDataReady tests it to decide whether to
	 * fetch.
	 */
	protected Demand demand;
	/**
	 * Row id recorded on tag 22 and 23 clicks so the TYPE_ITEM response knows which row to update;
	 * a second click before the response overwrites it.
	 */
	private int clickedPosition;

	// 打开后加载
	protected boolean isAutoLoad() {
		// When a subclass returns false, setViews skips the first fetch, and checkDataReady or
		// onRefresh must start it.
		return true;
		}

	public ApiResult parseDemandResponse(int type, HttpResponse response) throws JSONException {

		// Service actions answer with a DemandServ and all other tags with a Demand;
		// onNetworkSuccess casts to the same classes, so the two must stay in step.
		if (type == RequestType.TYPE_ITEM) {
			return ResponseParser.parseList(response.getContent(),DemandServ.class);
			}
		return ResponseParser.parseList(response.getContent(),Demand.class);
		}

	@Override
	public Object parseResponse(int type, HttpResponse response) throws Exception {
		return this.parseDemandResponse(type, response);
		}

	@Override
	public int getContentViewId() {
		return AppResources.Layout.sr_scroll_layout;
		}

	@Override
	public void readArguments() {
		super.readArguments();
		demandId = getIntent().getIntExtra("demand_id",0);
		}

	/**
	 * No rows are built here; bindDemand creates them once a demand has arrived.
	 */
	@Override
	protected void initForm() {

		}

	@Override
	public void findViews() {
		super.findViews();

		srLayout = (BaseSRLayout) findView(AppResources.Id.sr_scroll_layout);
		}

	@Override
	public void setViews() {
		super.setViews();
		// Header holder that ViewBinder.bindDemand fills each time a demand is bound.
		adapter = new DemandViewHolder(getHeaderLayout());

		srLayout.setSRListener(new SRListener() {

			@Override
			public boolean canRefresh() {
				return true;
				}

			@Override
			public boolean canLoadMore() {
				return true;
				}

			@Override
			public void onSwipeRefresh() {
				// Marks this reload as a pull-to-refresh (way 2) before fetching again.
				setRefreshWay(2);
				loadDemand();
				}

			@Override
			public void onSwipeLoadMore() {
				}
			});

		// First fetch runs with loading state 1; a later publish or service action uses state 0.
		if (isAutoLoad()) {
			showLoading(1);
			loadDemand();
			}
		}

	@Override
	public View getHeaderView() {
		return inflateView(AppResources.Layout.layout_demand_header_mid);
		}

	protected void loadDemand() {

		// The TYPE_LOAD response reaches onNetworkSuccess, which binds the demand with isMine
		// true.
		executeRequest(RequestType.TYPE_LOAD, ApiRequests.demandDetailRequest(demandId));
		}

	private void reloadDemand() {
		showLoading(0);
		// Sends the publish (verify) request for the whole demand, not a plain reload; its
		// TYPE_PUBLISH response rebuilds the rows.
		executeRequest(RequestType.TYPE_PUBLISH, ApiRequests.verifyDemandRequest(demandId));
		}

	private void requestServiceAction(int serviceId, String action, int status) {
		showLoading(0);
		// action is "verify" (status 1 pass, 2 reject) or "submit" (status 0); the response
		// updates the row at clickedPosition.
		executeRequest(RequestType.TYPE_ITEM, ApiRequests.operateServiceRequest(demandId, serviceId, action, status));
		}

	@Override
	public void onNetworkSuccess(int requestType, Object data) {
		switch (requestType) {
			case RequestType.TYPE_LOAD:
				ApiResult response = (ApiResult) data;
				if (response.isSuccess()) {
					bindDemand((Demand) response.getData(), true);
					refreshItems();
					// View state 0 shows the loaded content; a failure instead reaches
					// onNetworkError, which sets state 2.
					setViewState(0);

					// Broadcasts event 18 with the demand's country_id string.
					this.postEvent(18, ((Demand) response.getData()).getString(Demand.DemandField.country_id));

					}else {
					this.onNetworkError(requestType, new CodedError(response.getMessage()));
					}

				break;
			case RequestType.TYPE_PUBLISH:
				ApiResult publishResponse = (ApiResult) data;
				if (publishResponse.isSuccess()) {
					// The row with id 15 is the edit/publish row from bindDemandStatus; it is
					// relabelled as published and disabled.
					find(Integer.valueOf(15)).setValueText(FormItemEx.Attribute.text, this.getString(AppResources.StringRes.published));
					find(Integer.valueOf(15)).setValueText(FormItemEx.Attribute.enable, false);
					this.reloadRelatedItem(Integer.valueOf(15));

					// Broadcasts event 2 with the demand id once publishing succeeds.
					this.postEvent(2, Integer.valueOf(this.demandId));

					bindDemand((Demand) publishResponse.getData(), false);
					refreshItems();
					this.showToast(new int[] { AppResources.StringRes.toast_demand_publish_succeed });

					// A non-empty is_have_sev string is shown as a tip dialog whose button only
					// closes it.
					String tips = ((Demand) publishResponse.getData()).getString(Demand.DemandField.is_have_sev);

					if (!StringUtils.isEmpty(tips)) {
						FooterDialog dialog = new FooterDialog(getContext());
						dialog.setTitle(AppResources.StringRes.tip);
						dialog.setContentText(tips);
						dialog.setFooterText("OK");
						dialog.setOnDialogClick(new OnDialogClick() {
							@Override
							public void onDialogClick(Object... objects) {
								}
							});
						dialog.showDialog();
						}

					}else {
					this.onNetworkError(requestType, new CodedError(publishResponse.getMessage()));
					}

				break;

			case RequestType.TYPE_ITEM:
				ApiResult itemResponse = (ApiResult) data;
				if (itemResponse.isSuccess()) {
					FormItem valueItem = findById(clickedPosition);
					// The returned service's pass value chooses the label through
					// getServiceTextId, e.g. pass 1 gives the finish text and pass 2 the
					// not-passed text; the row is then disabled so it cannot be clicked again.
					valueItem.setValueText(FormItemEx.Attribute.text, this.getString(getServiceTextId((DemandServ) itemResponse.getData())));
					valueItem.setValueText(FormItemEx.Attribute.enable, false);
					refreshItem(clickedPosition);
					refreshItems();

					}else {
					this.onNetworkError(requestType, new CodedError(itemResponse.getMessage()));
					}

				break;
			}
		}

	// 启动加载的错误处理
	@Override
	public void onNetworkError(int type, BaseError error) {
		super.onNetworkError(type, error);

		// Only the initial load switches the whole view to error state 2; failed publish or
		// service actions leave the current rows in place.
		if (type == RequestType.TYPE_LOAD) {
			setViewState(2);
			}
		}

	/** 绑定需求对象 **/
	protected void bindDemand(Demand demand, boolean isMine) {
		// A null demand is ignored, so the previous demand and rows stay.
		if (demand == null) return;

		this.demand = demand;

		ViewBinder.bindDemand(adapter, demand);

		// Old rows are dropped before onDemandLoaded adds new ones, which keeps repeated loads
		// from duplicating rows; refreshItems then runs in either branch.
		this.clearItems();

		// 各个 DemandType 的额外绑定
		this.onDemandLoaded(demand);

		if (isMine) {
			refreshItems();
			} else {
			refreshItems();
			}
		}

	// 根据demand 绑定一级列表：图片
	protected void bindPictures(Demand demand) {
		List pics = demand.getList(Demand.DemandField.pics);
		// No picture row and no spacer when the list is null or empty.
		if (pics == null || pics.isEmpty()) return;
		this.toFormItem(this.createFormItem(51)
				.mode(0)
				.data(UiUtils.extractPicUrls(pics)));
		// Type 10 spacer one gap_vertical high; -1 is opaque white as an ARGB int.
		this.toFormItem(createFormItem(10)
				.height(DimensionScaler.resToPx(AppResources.Dimen.gap_vertical))
				.backgroundColor(-1));
		}

	// 根据demand 绑定一级列表：操作
	protected void bindDemandStatus(Demand demand) {
		// Status 1 (draft) gets a two-button row tagged 15 for edit and publish; 2 and 3 get a
		// read-only label; any other status adds no row.
		switch (demand.getInt(Demand.DemandField.demand_status_id)) {
			case 1:
				this.toFormItem(createFormItem(25)
						.name(AppResources.StringRes.demand_publish)
						.texts(new int[] { AppResources.StringRes.edit, AppResources.StringRes.publish }) //"编辑","发布"
						.related(Integer.valueOf(15)).enable(true));
				break;
			case 2:
				this.toFormItem(createFormItem(24)
						.name(AppResources.StringRes.demand_publish)
						.text(AppResources.StringRes.published));
				break;
			case 3:
				this.toFormItem(createFormItem(24)
						.name(AppResources.StringRes.demand_publish)
						.text(AppResources.StringRes.finish));
				break;
			}
		}

	// 根据demand 绑定服务列表（二级列表）
	protected void bindServices(Demand demand) {
		List<DemandServ> services = demand.getList(Demand.DemandField.services);
		// Null services add no rows; each service is dispatched by user type in
		// bindServiceActions.
		if (services == null) return;
		for (DemandServ service : services) {
			bindServiceActions(service);
			}
		}

	private void bindBuyerActions(DemandServ service) {
		if (service == null) return;
		int status = service.getInt(DemandServ.DemandServField.service_status_id);
		// 添加二级列表名称：企业or服务
		String comName = GlConfig.getInstance().getCompanyOrServiceName(service.getString(DemandServ.DemandServField.service_type_id));
		// Status 1 opens BidsActivity (tag 20), 2 opens payment info (21), 3 is read-only, 4
		// offers pass and reject (22), 5 shows the pass result and 6 handles contracts; other
		// values add no row.
		switch (status) {
			case 1:
				// 选择商家
				Intent intent = new Intent(BaseApp.getAppContext(), BidsActivity.class);
				intent.putExtra("demand_id", service.getInt(DemandServ.DemandServField.demand_id));
				intent.putExtra("service_id", service.getInt(DemandServ.DemandServField.id));
				this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.select_biz).related(Integer.valueOf(20)).data(service).intent(intent)
						.enable(true));
				break;
			case 2:
				// 跳转支付页
				this.toFormItem(createFormItem(24).name(comName).related(Integer.valueOf(21)).text(AppResources.StringRes.pay).enable(true));
				break;
			case 3:
				this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.progressing));
				break;
			case 4:
				this.toFormItem(createFormItem(25).name(comName).texts(new int[] { AppResources.StringRes.check_pass, AppResources.StringRes.checked_no_pass })
						.data(service).related(Integer.valueOf(22)).enable(true));
				break;
			case 5:
				this.toFormItem(createFormItem(24).name(comName).text(this.getServiceTextId(service)));
				break;
			case 6: {
				// 签合同操作
				int contractState = service.getInt(DemandServ.DemandServField.contract_state);
				// Example: contract_state 1 or 2 gives a clickable sign row tagged 25, while 0 or
				// 3 gives a disabled waiting row.
				if (contractState != 0 && contractState != 3) {
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.sign_a_contract).related(Integer.valueOf(25)).data(service).enable(true));
					} else {
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.wait_sign_a_contract).data(service).enable(false));
					}
				break;
				}
			}
		}

	private void bindStaffActions(DemandServ service) {
		int status = service.getInt(DemandServ.DemandServField.service_status_id);
		// 添加二级列表名称：企业or服务
		String comName = GlConfig.getInstance().getCompanyOrServiceName(service.getString(DemandServ.DemandServField.service_type_id));

		// Staff rows: only service type 11 in status 3 gets a clickable delivery row (23); status
		// 1 and unknown values add no row.
		switch (status) {
			case 2:
				this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.un_pay));
				break;
			case 3:
				if (service.getInt(DemandServ.DemandServField.service_type_id) == 11) {
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.delivery).related(Integer.valueOf(23)).data(service).enable(true));
					} else {
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.progressing));
					}
				break;
			case 4:
				this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.un_check));
				break;
			case 5:
				this.toFormItem(createFormItem(24).name(comName).text(this.getServiceTextId(service)));
				break;
			case 6: {
				// 签合同操作
				if (service.getInt(DemandServ.DemandServField.contract_state) == 1) {
					// 等待商家确认
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.wait_confirm_a_contract).data(service).enable(false));
					} else {
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.sign_a_contract).related(Integer.valueOf(24)).data(service).enable(true));
					}
				break;
				}
			}
		}

	private void bindAgentActions(DemandServ service) {
		int status = service.getInt(DemandServ.DemandServField.service_status_id);
		// 添加二级列表名称：企业or服务
		String comName = GlConfig.getInstance().getCompanyOrServiceName(service.getString(DemandServ.DemandServField.service_type_id));

		switch (status) {
			case 2:
				this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.un_pay));
				break;
			case 3:
				// The reverse of the staff rule: type 11 only shows progressing, while every other
				// type gets the clickable delivery row.
				if (service.getInt(DemandServ.DemandServField.service_type_id) == 11) {
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.progressing));
					} else {
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.delivery).related(Integer.valueOf(23)).data(service).enable(true));
					}
				break;
			case 4:
				this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.un_check));
				break;
			case 5:
				this.toFormItem(createFormItem(24).name(comName).text(this.getServiceTextId(service)));
				break;
			case 6: {
				// 签合同操作
				if (service.getInt(DemandServ.DemandServField.contract_state) == 1) {
					// 等待商家确认
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.wait_confirm_a_contract).data(service).enable(false));
					} else {
					this.toFormItem(createFormItem(24).name(comName).text(AppResources.StringRes.sign_a_contract).related(Integer.valueOf(24)).data(service).enable(true));
					}
				break;
				}
			}
		}

	protected void bindServiceActions(DemandServ service) {
		if (service == null) return;

		// User types 100 and 400 use the buyer rows, 200 the agent rows and 300 the staff rows;
		// any other type adds no service rows.
		switch (Profile.getInstance().getUserType()) {
			case 100:
			case 400:
				bindBuyerActions(service);
				break;
			case 200:
				bindAgentActions(service);
				break;
			case 300:
				bindStaffActions(service);
				break;
			}
		}

	@Override
	protected void onItemEvent(View view, int position, Object tag) {
		// position is the row id; it is also used as the request code, so handleActivityResult can
		// find the same row.
		FormItem formItem = this.findById(position);
		switch ((Integer) tag) {
			case 15:
				// The two-button row tells its buttons apart by view: the holder's text view means
				// edit, and the other means publish.
				if (view.equals(formItem.getHolder().getFormItemText())) {
					// 编辑
					DemandEditActivity.startForResult(this, demand, position);
					}else {
					// 发布
					this.reloadDemand();
					}
				break;
			case 20:
				Intent intent = (Intent) formItem.getObject(FormItemEx.Attribute.intent);
				// Uses the BidsActivity intent stored on the row by bindBuyerActions.
				this.startActivityForResult(intent,position);
				break;
			case 21:
				startActivity(BankInfoDialogAct.class);
				break;
			case 22: {
				clickedPosition = position;
				FormItemViewHolder holder = formItem.getHolder();
				final DemandServ serv = (DemandServ) formItem.getObject(FormItemEx.Attribute.data);
				// Passing is sent at once with status 1; rejecting first asks for confirmation in
				// a dialog, then sends status 2.
				if (view.equals(holder.getFormItemText())) {
					// 验收通过
					this.requestServiceAction(serv.getInt(DemandServ.DemandServField.id), "verify", 1);
					} else {
					// 验收不通过
					FooterDialog dialog = new FooterDialog(getContext());
					dialog.setContentText(AppResources.StringRes.demand_server_reject);
					dialog.setFooterText(AppResources.StringRes.confirm);
					dialog.setTitle(AppResources.StringRes.tip);
					dialog.setOnDialogClick(new OnDialogClick() {
						// 审核不通过
						@Override
						public void onDialogClick(Object... objects) {
							DemandDetailFragment.this.requestServiceAction(serv.getInt(DemandServ.DemandServField.id), "verify", 2);
							}
						});
					dialog.showDialog();

					}
				}
				break;

			case 23:
				clickedPosition = position;
				// 交付
				DemandServ serv = (DemandServ) formItem.getObject(FormItemEx.Attribute.data);
				this.requestServiceAction(serv.getInt(DemandServ.DemandServField.id), "submit", 0);

				break;
			case 24:
				DemandServ service = (DemandServ) formItem.getObject(FormItemEx.Attribute.data);
				Intent intent2 = new Intent(getActivity(), ContractWebViewActivity.class);
				intent2.putExtra("demand_id", service.getString(DemandServ.DemandServField.demand_id));
				intent2.putExtra("service_id", service.getString(DemandServ.DemandServField.id));
				List<Bid> bids = service.getList(DemandServ.DemandServField.bids);
				// The contract page needs the first bid's id; with no bids a toast is shown and
				// nothing is started.
				if (bids == null || bids.isEmpty()) {
					showToast("参数缺失");
					return;
					}
				intent2.putExtra("bid_id", bids.get(0).getString(Bid.BidField.id));
				startActivityForResult(intent2, position);

				break;
			case 25:
				DemandServ service2 = (DemandServ) formItem.getObject(FormItemEx.Attribute.data);
				Intent intent3 = new Intent(getActivity(), COContractWebViewActivity.class);
				intent3.putExtra("demand_id", service2.getString(DemandServ.DemandServField.demand_id));
				intent3.putExtra("service_id", service2.getString(DemandServ.DemandServField.id));
				List<Bid> bids2 = service2.getList(DemandServ.DemandServField.bids);
				if (bids2 == null || bids2.isEmpty()) {
					showToast("参数缺失");
					return;
					}
				intent3.putExtra("bid_id", bids2.get(0).getString(Bid.BidField.id));
				startActivityForResult(intent3, position);
				break;
			}
		}

	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super is called only for those rows that carry a
		// related tag.
		if (resultCode == Activity.RESULT_OK) {
			FormItem formItem = findById(requestCode);

			if (formItem.getObject(FormItemEx.Attribute.related) == null) return;

			int actionType = (Integer) formItem.getObject(FormItemEx.Attribute.related);
			switch (actionType) {
				case 15:
					// The edit screen returns the changed demand in the "demand" extra, and it is
					// rebound without a network call.
					this.bindDemand((Demand) data.getSerializableExtra("demand"), true);
					break;
				case 20:
					// Choosing a bidder or signing a contract changes server state, so the whole
					// demand is fetched again.
					showLoading(0);
					loadDemand();
					break;
				case 25:
					showLoading(0);
					loadDemand();
					break;
				case 24:
					showLoading(0);
					loadDemand();
					break;
				}
			super.handleActivityResult(requestCode, resultCode, data);
			}
		}

	// 根据验收结果(pass) 返回显示的文字
	private int getServiceTextId(DemandServ service) {
		// Maps pass 0 to waiting, 1 to finished and 2 to not passed; a null service or any other
		// value gives 0.
		if (service == null) return 0;

		int resId = 0;

		int status = service.getInt(DemandServ.DemandServField.pass);
		Logger.debug(TAG, "getServiceTextId: s status = " + status);
		switch (status) {
			case 0:
				resId = AppResources.StringRes.un_check; // "等待验收";
				break;
			case 2:
				resId = AppResources.StringRes.checked_no_pass;// "验收不通过";
				break;
			case 1:
				resId = AppResources.StringRes.finish;// "验收通过";
				break;
			}
		return resId;
		}

	/**
	 * Returns true when a demand is already bound; otherwise it starts a load and returns false so
	 * the caller can try again later.
	 */
	public boolean checkDataReady() {
		if (demand != null) {
			return true;
			}

		showLoading(1);
		loadDemand();

		return false;
		}

	/**
	 * Called by bindDemand after the rows are cleared; implementations add rows with bindPictures,
	 * bindDemandStatus and bindServices.
	 */
	protected abstract void onDemandLoaded(Demand demand);

	public final void onRefresh() {
		// Shows the refresh indicator before fetching; onRefreshComplete hides it again.
		srLayout.setRefreshing(true);
		this.loadDemand();
		}

	public final void onRefreshComplete() {
		srLayout.setRefreshing(false);
		}
	}
