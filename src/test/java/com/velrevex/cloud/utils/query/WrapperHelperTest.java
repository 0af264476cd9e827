package com.velrevex.cloud.utils.query;

import com.velrevex.cloud.utils.example.ExampleApplication;
import com.velrevex.cloud.utils.example.User;
import com.velrevex.cloud.utils.example.UserMapper;
import com.velrevex.cloud.utils.example.UserQuery;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = ExampleApplication.class)
class WrapperHelperTest {

    @Autowired
    private WrapperHelper wrapperHelper;
    @Autowired
    private UserMapper userMapper;

    private List<Long> ids(UserQuery query) {
        return userMapper.selectList(wrapperHelper.buildWrapper(query, User.class)).stream().map(User::getId).toList();
    }

    @Test
    void buildWrapperFiltersAndSorts() {
        UserQuery query = new UserQuery();
        query.setUserName("Wang");
        query.setAge(List.of(20, 40));
        query.setSortFields(Map.of("age", OrderByDirectionEnum.DESC));
        assertThat(ids(query)).containsExactly(5L, 1L);
    }
}
