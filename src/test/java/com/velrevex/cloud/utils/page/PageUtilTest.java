/*
 * Checks PageUtil against the H2 users: total counts every row the supplier returns, rows hold
 * only the requested page copied into UserVo, the optional setter fills extra fields, and
 * PageRequest.of caps the page size.
 */
package com.velrevex.cloud.utils.page;

import com.velrevex.cloud.utils.example.ExampleApplication;
import com.velrevex.cloud.utils.example.User;
import com.velrevex.cloud.utils.example.UserMapper;
import com.velrevex.cloud.utils.example.UserVo;
import com.velrevex.cloud.utils.query.WrapperHelper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = ExampleApplication.class)
class PageUtilTest {

    @Autowired
    private UserMapper userMapper;

    /**
     * Ordering by id fixes which matching rows land on each page.
     */
    private Supplier<List<User>> olderThan(int age) {
        return () -> userMapper.selectList(WrapperHelper.<User>lambdaQueryWrapper().gt(User::getAge, age).orderByAsc(User::getId));
    }

    @Test
    void getPageListCountsAllRowsAndCopiesThePage() {
        PageResult<UserVo> page = PageUtil.getPageList(PageRequest.of(2, 2), olderThan(26), UserVo.class);
        // Five users are older than 26, so total is 5 even though page 2 of size 2 returns only
        // two of them, ids 4 and 5.
        assertThat(page.getTotal()).isEqualTo(5);
        assertThat(page.getRows()).extracting(UserVo::getId).containsExactly(4L, 5L);
        assertThat(page.getRows()).extracting(UserVo::getUserName).containsExactly("Dave Zhang", "Eve Wang");
    }

    @Test
    void getPageListSetterFillsAField() {
        PageResult<UserVo> page = PageUtil.getPageList(PageRequest.of(1, 2), olderThan(26), UserVo.class,
                (user, vo) -> vo.setStatusName("status " + user.getStatus()));
        // Page 1 holds the first two matches, whose status codes 0 and 1 become the labels.
        assertThat(page.getRows()).extracting(UserVo::getStatusName).containsExactly("status 0", "status 1");
    }

    @Test
    void pageRequestOfKeepsOrderAndCapsSize() {
        PageRequest request = PageRequest.of(3, 500);
        assertThat(request.getPageNo()).isEqualTo(3);
        // A requested size of 500 comes back as 200, while the page number is kept as given.
        assertThat(request.getPageSize()).isEqualTo(200);
    }
}
