/*
 * Wraps a backpack item of type T with its id, quantity, expiry and a sort key; _check is the only
 * field with a setter, a selection flag the list can toggle.
 */
package cn.calrorix.hh.base.net.model;

/**
 * One backpack entry wrapping its item (gift, headwear, mount, prop ...); sorted by sort.
 */
public class BagItem<T> implements Comparable<BagItem<T>> {
    private String itemId;
    private T item;
    private int quantity;
    private long expireTime;
    private int sort;
    private boolean _check;

    public String getItemId() {
        return itemId;
    }

    public T getItem() {
        return item;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean is_check() {
        return _check;
    }

    public void set_check(boolean _check) {
        this._check = _check;
    }

    @Override
    public int compareTo(BagItem<T> o) {
        // Integer.compare cannot overflow on extreme sort values as subtraction could.
        return Integer.compare(sort, o.sort);
    }
}
