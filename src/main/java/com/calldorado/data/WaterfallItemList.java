package com.calldorado.data;

import java.util.ArrayList;

/**
 * A zone's waterfall: its ad networks in the order they are tried.
 */
public class WaterfallItemList extends ArrayList<WaterfallItem> {
}
