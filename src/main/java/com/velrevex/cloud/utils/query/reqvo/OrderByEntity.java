/*
 * Holds one sort instruction, a field name plus an OrderByDirectionEnum direction. Equality,
 * hashing and the string form all use both properties. Two entries are equal only when both values
 * match, and nulls on both sides count as a match.
 */
package com.velrevex.cloud.utils.query.reqvo;

import com.velrevex.cloud.utils.query.OrderByDirectionEnum;

/**
 * <p>Title: OrderByEntity</p>
 */
public class OrderByEntity {

    /**
     * 排序字段
     */
    private String fieldName;

    /**
     * 排序方向
     */
    private OrderByDirectionEnum orderByDirection;

    public String getFieldName() {
        return this.fieldName;
    }

    public OrderByDirectionEnum getOrderByDirection() {
        return this.orderByDirection;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setOrderByDirection(OrderByDirectionEnum orderByDirection) {
        this.orderByDirection = orderByDirection;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderByEntity)) return false;
        OrderByEntity other = (OrderByEntity) o;
        // A subclass can override canEqual to reject plain OrderByEntity instances, which keeps
        // equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        Object this$fieldName = getFieldName(),
                other$fieldName = other.getFieldName();
        // This is a null-safe comparison: two null names are treated as equal.
        if (this$fieldName == null ? other$fieldName != null : !this$fieldName.equals(other$fieldName))
            return false;
        Object this$orderByDirection = getOrderByDirection(),
                other$orderByDirection = other.getOrderByDirection();
        // The outer negation turns the mismatch test into true only when both directions are equal
        // or both are null.
        return !(this$orderByDirection == null ? other$orderByDirection != null : !this$orderByDirection.equals(other$orderByDirection));
    }

    /**
     * Protected, so subclasses can narrow which types may compare equal.
     */
    protected boolean canEqual(Object other) {
        return other instanceof OrderByEntity;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 and, for each property, multiplies by 59 and adds that property's
        // hash, or 43 if it is null. With both properties null this gives (1*59+43)*59+43 = 6061.
        int PRIME = 59;
        int result = 1;
        Object $fieldName = getFieldName();
        result = result * PRIME + ($fieldName == null ? 43 : $fieldName.hashCode());
        Object $orderByDirection = getOrderByDirection();
        return result * PRIME + ($orderByDirection == null ? 43 : $orderByDirection.hashCode());
    }

    @Override
    public String toString() {
        // String concatenation prints any null property as the text "null".
        return "OrderByEntity(fieldName=" + getFieldName() + ", orderByDirection=" + getOrderByDirection() + ")";
    }
}
