// Stand-in for CBViewHolderCreator (com.bigkoo.convenientbanner.holder), which is not served: makes one Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
