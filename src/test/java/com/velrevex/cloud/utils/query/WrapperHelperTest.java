/*
 * Builds single-table wrappers with buildWrapper and runs them on the six H2 users. One test
 * covers each group of match rules, and others cover value conversion, skipped empty values, sort
 * order and rejection of unknown names. The ids helpers turn a query into the matching user ids.
 * The Consumer overload fills a fresh RuleQuery, so each assertion sets one field and exercises
 * one rule.
 */
package com.velrevex.cloud.utils.query;

import com.velrevex.cloud.utils.example.ExampleApplication;
import com.velrevex.cloud.utils.example.User;
import com.velrevex.cloud.utils.example.UserMapper;
import com.velrevex.cloud.utils.example.UserQuery;
import com.velrevex.cloud.utils.example.UserStatus;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import lombok.Data;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import static com.velrevex.cloud.utils.query.FilterMatchRuleEnum.*;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest(classes = ExampleApplication.class)
class WrapperHelperTest {

    @Autowired
    private WrapperHelper wrapperHelper;
    @Autowired
    private UserMapper userMapper;

    /**
     * One field per rule; matchField maps each to a column of User.
     */
    @Data
    public static class RuleQuery {
        @FilterParam(matchRule = GT, matchField = "age")
        private Integer ageGt;
        @FilterParam(matchRule = GE, matchField = "age")
        private Integer ageGe;
        @FilterParam(matchRule = LT, matchField = "age")
        private Integer ageLt;
        @FilterParam(matchRule = LE, matchField = "age")
        private Integer ageLe;
        @FilterParam(matchRule = NE, matchField = "age")
        private Integer ageNe;
        @FilterParam(matchRule = LIKE, matchField = "userName")
        private String nameLike;
        @FilterParam(matchRule = NOT_LIKE, matchField = "userName")
        private String nameNotLike;
        @FilterParam(matchRule = IN, matchField = "id")
        private List<Long> idIn;
        @FilterParam(matchRule = NOT_IN, matchField = "id")
        private Set<Long> idNotIn;
        /**
         * No matchRule and a list value; the test expects a match on any listed id, as with IN.
         */
        @FilterParam(matchField = "id")
        private List<Long> idEq;
        @FilterParam(matchRule = BETWEEN, matchField = "age")
        private List<Integer> ageBetween;
        @FilterParam(matchRule = NOT_BETWEEN, matchField = "age")
        private List<Integer> ageNotBetween;
        /**
         * A Long of epoch milliseconds compared with the Date column createTime; the test expects
         * it converted.
         */
        @FilterParam(matchRule = GE, matchField = "createTime")
        private Long createdFrom;
        /**
         * needMatch=false keeps this field out of the conditions even when it holds a value.
         */
        @FilterParam(needMatch = false)
        private String keyword;
    }

    @Data
    public static class NoEmailQuery {
        @FilterParam(matchRule = IS_NULL)
        private String email;
    }

    @Data
    public static class HasEmailQuery {
        @FilterParam(matchRule = NOT_NULL)
        private String email;
    }

    @Data
    public static class UnknownFieldQuery {
        /**
         * Neither annotated nor a User property, so buildWrapper is expected to reject it.
         */
        private String nickname;
    }

    private List<Long> ids(Object query) {
        // No sort applies unless sortFields is set, so unsorted tests compare ids in any order.
        return userMapper.selectList(wrapperHelper.buildWrapper(query, User.class)).stream().map(User::getId).toList();
    }

    private List<Long> ids(Consumer<RuleQuery> setter) {
        RuleQuery query = new RuleQuery();
        setter.accept(query);
        return ids(query);
    }

    @Test
    void buildWrapperFiltersAndSorts() {
        UserQuery query = new UserQuery();
        query.setUserName("Wang");
        query.setAge(List.of(20, 40));
        query.setSortFields(Map.of("age", OrderByDirectionEnum.DESC));
        // Users with Wang in their names aged 20 to 40 are 1 and 5; age descending puts 5 first.
        assertThat(ids(query)).containsExactly(5L, 1L);
    }

    @Test
    void comparisonRules() {
        assertThat(ids(q -> q.setAgeGt(35))).containsExactlyInAnyOrder(3L, 6L);
        assertThat(ids(q -> q.setAgeGe(35))).containsExactlyInAnyOrder(3L, 5L, 6L);
        // The bounds show the edge users: GE 35 adds user 5 over GT, LE 28 adds user 4 over LT,
        // and NE 25 drops user 1.
        assertThat(ids(q -> q.setAgeLt(28))).containsExactlyInAnyOrder(1L);
        assertThat(ids(q -> q.setAgeLe(28))).containsExactlyInAnyOrder(1L, 4L);
        assertThat(ids(q -> q.setAgeNe(25))).containsExactlyInAnyOrder(2L, 3L, 4L, 5L, 6L);
    }

    @Test
    void likeRules() {
        assertThat(ids(q -> q.setNameLike("Li"))).containsExactlyInAnyOrder(2L, 6L);
        // NOT_LIKE keeps the three users whose names lack Wang.
        assertThat(ids(q -> q.setNameNotLike("Wang"))).containsExactlyInAnyOrder(2L, 4L, 6L);
    }

    @Test
    void collectionRules() {
        assertThat(ids(q -> q.setIdIn(List.of(1L, 3L)))).containsExactlyInAnyOrder(1L, 3L);
        assertThat(ids(q -> q.setIdNotIn(Set.of(1L, 3L)))).containsExactlyInAnyOrder(2L, 4L, 5L, 6L);
        assertThat(ids(q -> q.setIdEq(List.of(2L, 4L)))).containsExactlyInAnyOrder(2L, 4L);
    }

    @Test
    void rangeRules() {
        // BETWEEN includes both bounds, and NOT_BETWEEN returns exactly the other three users.
        assertThat(ids(q -> q.setAgeBetween(List.of(28, 35)))).containsExactlyInAnyOrder(2L, 4L, 5L);
        assertThat(ids(q -> q.setAgeNotBetween(List.of(28, 35)))).containsExactlyInAnyOrder(1L, 3L, 6L);
        // A one-element range fails, and the BusinessException arrives wrapped, hence the
        // root-cause check.
        assertThatThrownBy(() -> ids(q -> q.setAgeBetween(List.of(28))))
                .hasRootCauseInstanceOf(BusinessException.class);
    }

    @Test
    void nullRulesApplyWithoutValue() {
        // IS_NULL and NOT_NULL need no value, so they apply with email left null and split the
        // users 2 and 4 from the rest.
        assertThat(ids(new NoEmailQuery())).containsExactlyInAnyOrder(2L, 4L);
        assertThat(ids(new HasEmailQuery())).containsExactlyInAnyOrder(1L, 3L, 5L, 6L);
    }

    @Test
    void valuesAreConvertedToTheColumnType() {
        UserQuery query = new UserQuery();
        query.setStatus(UserStatus.DISABLED);
        // The enum is compared through its code 0, matching users 2 and 5.
        assertThat(ids(query)).containsExactlyInAnyOrder(2L, 5L);
        long june = Timestamp.valueOf("2024-06-01 00:00:00").getTime();
        assertThat(ids(q -> q.setCreatedFrom(june))).containsExactlyInAnyOrder(4L, 5L, 6L);
    }

    @Test
    void emptyValuesAndNeedMatchFalseAddNoCondition() {
        assertThat(ids(q -> {
            // A blank string, an empty list and a needMatch=false field each add no condition, so
            // all six users return.
            q.setNameLike("  ");
            q.setIdIn(List.of());
            q.setKeyword("ignored");
        })).hasSize(6);
    }

    @Test
    void sortFieldsOrderAscAndDescInMapOrder() {
        UserQuery query = new UserQuery();
        Map<String, OrderByDirectionEnum> sort = new LinkedHashMap<>();
        sort.put("status", OrderByDirectionEnum.DESC);
        sort.put("age", OrderByDirectionEnum.ASC);
        query.setSortFields(sort);
        // Status descending puts code 1 users first, then age ascending orders each status group;
        // LinkedHashMap keeps that key order.
        assertThat(ids(query)).containsExactly(1L, 4L, 3L, 6L, 2L, 5L);
    }

    @Test
    void namesTheEntityLacksAreRejected() {
        // Both a filter field and a sort key that User lacks are rejected.
        assertThatThrownBy(() -> ids(new UnknownFieldQuery())).isInstanceOf(BusinessException.class);
        UserQuery query = new UserQuery();
        query.setSortFields(Map.of("nickname", OrderByDirectionEnum.ASC));
        assertThatThrownBy(() -> ids(query)).isInstanceOf(BusinessException.class);
    }

    @Test
    void withoutTableClassOnlyFieldNamesSort() {
        UserQuery query = new UserQuery();
        query.setSortFields(Map.of("age", OrderByDirectionEnum.ASC));
        // With a null entity class, a plain field name still sorts as its column.
        assertThat(userMapper.selectList(wrapperHelper.buildWrapper(query, null)).stream().map(User::getId))
                .containsExactly(1L, 4L, 2L, 5L, 3L, 6L);
        query.setSortFields(Map.of("age desc", OrderByDirectionEnum.ASC));
        // Text beyond a bare field name, such as a direction suffix, is rejected when no entity
        // class is given.
        assertThatThrownBy(() -> wrapperHelper.buildWrapper(query, null)).isInstanceOf(BusinessException.class);
    }
}
