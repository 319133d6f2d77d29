/*
 * Shows the user's saved delivery addresses and lets each row be selected, made the default,
 * edited or deleted. State is shared through an ACache. "ADDRESS_ID" holds the chosen receId, and
 * "USER_ADDRESS_INFO" holds a cached address list that is kept in step with the adapter's own list
 * by index. Setting a default and deleting both post to the same CompanyApi endpoint, told apart
 * by a "type" parameter. When the response has state 0, both lists are updated, the cache is
 * rewritten and notifyDataSetChanged runs. A loading popup covers each request and is dismissed in
 * both the success and failure callbacks.
 */
package main.adapter;

import adapter.ListItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvorix.app.R;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import main.bean.AddressList;
import main.shoppingcart.confirmorder.SelectAddressActivity;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;

public class MineAddressAdapter extends ListItemAdapter<AddressList> {

    /**
     * Used to show popups, return a result, finish the screen and start the edit screen.
     */
    private Activity mActivity;
    private ACache mACache;
    /**
     * Reloaded from the cache at the start of each default or delete click. If the cache holds
     * nothing, it keeps whatever value it had before, which may be null.
     */
    private ArrayList<AddressList> mAddressList;

    public MineAddressAdapter(Context context, Activity activity,ACache aCache) {
        super(context);
        this.mActivity = activity;
        this.mACache = aCache;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        MineAddressHolderView addressHolderView;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.iteam_address, null);
            addressHolderView = new MineAddressHolderView(convertView);
        }
        addressHolderView = (MineAddressHolderView) convertView.getTag();
        final AddressList addres = getItem(position);
        addressHolderView.name.setText(addres.getReceName());
        addressHolderView.mp.setText(addres.getMp());
        // The address parts are joined with no separator, from province down to the street
        // address.
        addressHolderView.address.setText(addres.getProvName() + addres.getCityName() + addres.getCountyName() + addres.getTownName() + addres.getReceAddr());
        selectDefaultAddress(addressHolderView, addres, position);
        selectAddress(addressHolderView, addres);
        editeAddress(addressHolderView, position);
        deleteAddress(addressHolderView, position);
        return convertView;
    }

    /**
     * 设为默认地址
     *
     * @param addressHolderView
     */
    private void selectDefaultAddress(MineAddressHolderView addressHolderView, final AddressList address, final int position) {
        // Only an isDefault value of exactly 1 shows the red marker. Every other value shows the
        // white one.
        if (address.getIsDefault() == 1) {
            addressHolderView.imdefateaddress.setImageResource(R.drawable.redaddress);
        } else {
            addressHolderView.imdefateaddress.setImageResource(R.drawable.whiteaddress);
        }
        // The adapter's list is captured here so the network callback can update the same objects
        // the rows display.
        final List<AddressList> addressLists = getmList();
        addressHolderView.defateaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mACache.getAsObject("USER_ADDRESS_INFO") != null) {
                    mAddressList = (ArrayList<AddressList>) mACache.getAsObject("USER_ADDRESS_INFO");
                }
                // The popup stays up until one of the two callbacks below dismisses it.
                PopupTools.Loading(mActivity, getContext(), null);
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                // The "type" value tells the shared endpoint which action to perform on the given
                // receId.
                map.put("type", "default");
                map.put("receId", String.valueOf(address.getReceId()));
                OkClientUtils.getOkHttpClientCookie(CompanyApi.DELETE_ADDRESS_INFO(), map, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
                    @Override
                    public void Ok(JSONObject result) {
                        PopupTools.dissMissLoading();
                        // Local flags change only on state 0 and only when a cached list was
                        // loaded. Otherwise the screen is left unchanged apart from hiding the
                        // loading popup.
                        if (result.optInt("state") == 0 && mAddressList != null) {
                            // The loop runs over the cached list's size and indexes both lists
                            // with j, so it relies on the two lists having the same length and
                            // order. With three addresses and row 1 tapped, the flags end as 0, 1,
                            // 0.
                            for (int j = 0; j < mAddressList.size(); j++) {
                                mAddressList.get(j).setIsDefault(0);
                                addressLists.get(j).setIsDefault(0);
                            }
                            mAddressList.get(position).setIsDefault(1);
                            addressLists.get(position).setIsDefault(1);
                            // The cache is rewritten so later screens reading "USER_ADDRESS_INFO"
                            // see the new default.
                            mACache.put("USER_ADDRESS_INFO", mAddressList);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        PopupTools.dissMissLoading();
                        // The same poor-network hint is shown for any request failure.
                        PopupTools.HintDialog(mActivity, getContext(), "当前网路不佳");
                    }
                });
            }
        });
    }

    /**
     * 选择地址
     *
     * @param addressHolderView
     * @param addres
     */
    private void selectAddress(MineAddressHolderView addressHolderView, final AddressList addres) {
        // A row shows as checked only when the cached id equals its receId compared as strings. A
        // missing id leaves every row unchecked.
        if (mACache.getAsString("ADDRESS_ID") != null) {
            if (mACache.getAsString("ADDRESS_ID").equals(String.valueOf(addres.getReceId()))) {
                addressHolderView.imIsSelect.setImageResource(R.drawable.checked);
            } else {
                addressHolderView.imIsSelect.setImageResource(R.drawable.unchecked);
            }
        } else {
            addressHolderView.imIsSelect.setImageResource(R.drawable.unchecked);
        }
        addressHolderView.isSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is handed back only through the cache. setResult carries no Intent
                // data, so the caller must read "ADDRESS_ID" itself.
                mACache.put("ADDRESS_ID", String.valueOf(addres.getReceId()));
                mActivity.setResult(Activity.RESULT_OK);
                notifyDataSetChanged();
                mActivity.finish();
            }
        });
    }

    /**
     * 编辑地址
     *
     * @param addressHolderView
     * @param position
     */
    private void editeAddress(MineAddressHolderView addressHolderView, final int position) {
        addressHolderView.editaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, SelectAddressActivity.class);
                // The row index is sent as a String extra rather than an int, together with type
                // "edit".
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("type", "edit");
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 删除地址
     *
     * @param addressHolderView
     */
    private void deleteAddress(MineAddressHolderView addressHolderView, final int position) {
        addressHolderView.deleteaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and position are read when the click happens, and the receId is taken
                // from the adapter list at that index.
                final List<AddressList> list = getmList();
                if (mACache.getAsObject("USER_ADDRESS_INFO") != null) {
                    mAddressList = (ArrayList<AddressList>) mACache.getAsObject("USER_ADDRESS_INFO");
                }
                PopupTools.Loading(mActivity, getContext(), null);
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("type", "delete");
                map.put("receId", String.valueOf(list.get(position).getReceId()));
                OkClientUtils.getOkHttpClientCookie(CompanyApi.DELETE_ADDRESS_INFO(), map, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
                    @Override
                    public void Ok(JSONObject result) {
                        PopupTools.dissMissLoading();
                        int state = result.optInt("state");
                        // A nonzero state only dismisses the loading popup, with no message.
                        if (state == 0) {
                            PopupTools.HintDialog(mActivity, getContext(), "删除成功");
                            // The same index is removed from the adapter list and from the cached
                            // list, which keeps the two aligned. The cache is then saved.
                            list.remove(position);
                            if (mAddressList != null) {
                                mAddressList.remove(position);
                                mACache.put("USER_ADDRESS_INFO", mAddressList);
                            }
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        PopupTools.dissMissLoading();
                        PopupTools.HintDialog(mActivity, getContext(), "当前网路不佳");
                    }

                });
            }
        });
    }

    /**
     * Binds the text fields, tap areas and marker images of one address row, and tags the row with
     * itself for reuse.
     */
    class MineAddressHolderView {
        TextView name;
        TextView mp;
        TextView address;
        LinearLayout isSelect;
        ImageView imIsSelect;
        LinearLayout defateaddress;
        ImageView imdefateaddress;
        LinearLayout editaddress;
        LinearLayout deleteaddress;

        public MineAddressHolderView(View view) {
            name = (TextView) view.findViewById(R.id.iteam_address_name);
            mp = (TextView) view.findViewById(R.id.iteam_address_mp);
            address = (TextView) view.findViewById(R.id.iteam_address_address);
            isSelect = (LinearLayout) view.findViewById(R.id.iteam_address_isselect);
            imIsSelect = (ImageView) view.findViewById(R.id.iteam_address_imisselect);
            defateaddress = (LinearLayout) view.findViewById(R.id.iteam_address_defateaddress);
            imdefateaddress = (ImageView) view.findViewById(R.id.iteam_address_imdefateaddress);
            editaddress = (LinearLayout) view.findViewById(R.id.iteam_address_editaddress);
            deleteaddress = (LinearLayout) view.findViewById(R.id.iteam_address_deleteaddress);
            view.setTag(this);
        }
    }
}
