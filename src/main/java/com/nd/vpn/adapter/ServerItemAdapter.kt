/*
 * Binds each server item into an item_vpn row: the IP, country name and the delay text from
 * speedToStr go into text views, and Glide loads the country icon.
 */
package com.nd.vpn.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nd.vpn.R
import com.nd.vpn.bean.VpnListResponse

class ServerItemAdapter :BaseQuickAdapter<VpnListResponse.Item, BaseViewHolder>(R.layout.item_vpn){
    override fun convert(helper: BaseViewHolder, item: VpnListResponse.Item?) {
        helper.setText(R.id.tv_node_ip,item?.info?.ip)
        helper.setText(R.id.tv_node_location,item?.info?.countryName)
        helper.setText(R.id.tv_node_delay,item?.speedToStr())

        // icon_vpn shows while the icon loads and stays if loading fails.
        Glide.with(mContext)
            .load(item?.info?.countryIcon)
            .placeholder(R.drawable.icon_vpn)
            .error(R.drawable.icon_vpn)
            .into(helper.itemView.findViewById<ImageView>(R.id.iv_vpn_logo))

    }
}
