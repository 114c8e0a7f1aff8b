// Stand-in for OnItemClickListener (com.bigkoo.convenientbanner.listener), which is not served: a click on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
