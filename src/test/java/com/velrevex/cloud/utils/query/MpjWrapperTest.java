/*
 * Runs buildMpjWrapper on the H2 data with User as master and Dept left-joined on deptId. It
 * checks filters on both tables and sorting when the join selects no columns. It also checks that
 * BusinessException is thrown for a wrapper with no joined table and for a joined-table field that
 * Dept lacks.
 */
package com.velrevex.cloud.utils.query;

import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.example.Dept;
import com.velrevex.cloud.utils.example.ExampleApplication;
import com.velrevex.cloud.utils.example.User;
import com.velrevex.cloud.utils.example.UserDeptQuery;
import com.velrevex.cloud.utils.example.UserMapper;
import com.velrevex.cloud.utils.example.UserVo;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import lombok.Data;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

@SpringBootTest(classes = ExampleApplication.class)
class MpjWrapperTest {

    /**
     * Adds only the join and no select columns; tests that need deptName chain a select onto it
     * with andThen.
     */
    private static final Consumer<MPJLambdaWrapper<User>> JOIN_DEPT = w -> w.leftJoin(Dept.class, Dept::getId, User::getDeptId);

    @Data
    public static class DeptLocationQuery {
        /**
         * location is no Dept property, so this field drives the rejection test.
         */
        @FilterParam(tableClass = Dept.class)
        private String location;
    }

    @Data
    public static class AnnotatedAgeVo {
        /**
         * Annotated without tableClass, this sort-key class shows that age is then looked up on
         * the master entity.
         */
        @FilterParam(matchRule = FilterMatchRuleEnum.LIKE)
        private Integer age;
    }

    @Autowired
    private WrapperHelper wrapperHelper;
    @Autowired
    private UserMapper userMapper;

    private List<UserVo> rows(Consumer<MPJLambdaWrapper<User>> join, Object query) {
        // UserVo serves as both the sort-key class and the result row type.
        return userMapper.selectJoinList(UserVo.class, wrapperHelper.buildMpjWrapper(join, query, UserVo.class, User.class));
    }

    @Test
    void buildMpjWrapperFiltersMasterAndJoinedTable() {
        UserDeptQuery query = new UserDeptQuery();
        query.setUserName("Wang");
        query.setDeptName("Sales");
        // Only user 3 matches both the name LIKE on User and the department LIKE on Dept.
        List<UserVo> rows = rows(JOIN_DEPT.andThen(w -> w.selectAll(User.class).selectAs(Dept::getDeptName, UserVo::getDeptName)), query);
        assertThat(rows).extracting(UserVo::getId, UserVo::getDeptName).containsExactly(tuple(3L, "Sales"));
    }

    @Test
    void masterColumnsAreSelectedAndSortedWhenTheJoinSelectsNone() {
        UserDeptQuery query = new UserDeptQuery();
        query.setAge(List.of(30, 45));
        query.setSortFields(Map.of("age", OrderByDirectionEnum.DESC));
        // With no columns selected by the consumer, names still come back, so master columns are
        // selected; ages 30 to 45 sorted descending give these three.
        assertThat(rows(JOIN_DEPT, query)).extracting(UserVo::getUserName).containsExactly("Carol Wang", "Eve Wang", "Bob Li");
    }

    @Test
    void aWrapperWithNoJoinedTableIsRejected() {
        // An empty consumer joins nothing, and that is rejected even when the query sets no
        // values.
        assertThatThrownBy(() -> rows(w -> { }, new UserDeptQuery())).isInstanceOf(BusinessException.class);
    }

    @Test
    void notNullAddsIsNotNullOnTheJoin() {
        // A single-table query class also works on the join path, keeping the users whose email is
        // not null.
        assertThat(rows(JOIN_DEPT, new WrapperHelperTest.HasEmailQuery())).extracting(UserVo::getId).containsExactly(1L, 3L, 5L, 6L);
    }

    @Test
    void aJoinedTableFieldThatTheTableLacksIsRejected() {
        // The message names the field and the joined class it was checked against.
        assertThatThrownBy(() -> rows(JOIN_DEPT, new DeptLocationQuery()))
                .isInstanceOf(BusinessException.class).hasMessage("字段location不在类Dept中");
    }

    @Test
    void aSortKeyAnnotatedWithoutTableClassIsCheckedOnTheMaster() {
        UserDeptQuery query = new UserDeptQuery();
        query.setSortFields(Map.of("age", OrderByDirectionEnum.ASC));
        MPJLambdaWrapper<User> wrapper = wrapperHelper.buildMpjWrapper(JOIN_DEPT, query, AnnotatedAgeVo.class, User.class);
        // With no tableClass, age sorts on the User column, and ascending age gives this id order.
        assertThat(userMapper.selectJoinList(UserVo.class, wrapper)).extracting(UserVo::getId).containsExactly(1L, 4L, 2L, 5L, 3L, 6L);
    }
}
