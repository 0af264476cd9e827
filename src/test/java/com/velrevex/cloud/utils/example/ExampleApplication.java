/*
 * Boots a Spring context, fetches WrapperHelper and UserMapper, and runs three demos that print
 * their results. The first builds a single-table query from annotated UserQuery fields. The second
 * builds a left-join query from UserDeptQuery and selects the department name into UserVo. The
 * third pages an ordered user list, first plainly and then with a setter that fills statusName.
 * The try-with-resources closes the context once the demos finish, so the program ends.
 */
package com.velrevex.cloud.utils.example;

import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.page.PageRequest;
import com.velrevex.cloud.utils.page.PageUtil;
import com.velrevex.cloud.utils.query.OrderByDirectionEnum;
import com.velrevex.cloud.utils.query.WrapperHelper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 示例调用方：扫描 com.velrevex.cloud.utils 得到 WrapperHelper，数据为内存 H2（src/test/resources 下的 schema.sql、data.sql）
 */
@SpringBootApplication(scanBasePackages = "com.velrevex.cloud.utils")
@MapperScan("com.velrevex.cloud.utils.example")
public class ExampleApplication {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            WrapperHelper wrapperHelper = context.getBean(WrapperHelper.class);
            UserMapper userMapper = context.getBean(UserMapper.class);

            // a) 单表：姓名含 Wang，年龄 20~40，启用状态，按年龄降序
            UserQuery query = new UserQuery();
            query.setUserName("Wang");
            // BETWEEN fields take a two-element list, lower bound then upper; the tests expect a
            // one-element list to fail.
            query.setAge(List.of(20, 40));
            // status carries no annotation, yet the tests show an enum value filtering User.status
            // by its code.
            query.setStatus(UserStatus.ENABLED);
            query.setSortFields(Map.of("age", OrderByDirectionEnum.DESC));
            System.out.println("a) buildWrapper:");
            userMapper.selectList(wrapperHelper.buildWrapper(query, User.class)).forEach(System.out::println);

            // b) 关联：部门名含 a，年龄 30~60，按部门名升序
            UserDeptQuery deptQuery = new UserDeptQuery();
            deptQuery.setDeptName("a");
            deptQuery.setAge(List.of(30, 60));
            deptQuery.setSortFields(Map.of("deptName", OrderByDirectionEnum.ASC));
            // The consumer adds the select list and the join, and the query's filters are applied
            // on top. deptName goes to the Dept table because of its tableClass, and UserVo.class
            // decides where a sort key such as deptName resolves.
            MPJLambdaWrapper<User> joinWrapper = wrapperHelper.buildMpjWrapper(w -> w.selectAll(User.class)
                    .selectAs(Dept::getDeptName, UserVo::getDeptName)
                    .leftJoin(Dept.class, Dept::getId, User::getDeptId), deptQuery, UserVo.class, User.class);
            System.out.println("b) buildMpjWrapper:");
            userMapper.selectJoinList(UserVo.class, joinWrapper).forEach(System.out::println);

            // c) 分页：第 2 页，每页 2 行
            Supplier<List<User>> allUsers = () -> userMapper.selectList(WrapperHelper.<User>lambdaQueryWrapper().orderByAsc(User::getId));
            System.out.println("c) getPageList:");
            // Pages count from 1, so page 2 of size 2 holds the third and fourth users in id
            // order.
            System.out.println(PageUtil.getPageList(PageRequest.of(2, 2), allUsers, UserVo.class));
            // UserVo has no status field, so the setter maps the entity's integer code to a label
            // after the same-named properties are copied.
            System.out.println(PageUtil.getPageList(PageRequest.of(2, 2), allUsers, UserVo.class,
                    (user, vo) -> vo.setStatusName(UserStatus.ENABLED.getCode().equals(user.getStatus()) ? "enabled" : "disabled")));
        }
    }
}
