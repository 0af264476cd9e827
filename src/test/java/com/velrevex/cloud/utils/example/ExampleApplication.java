package com.velrevex.cloud.utils.example;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例调用方：扫描 com.velrevex.cloud.utils 得到 WrapperHelper，数据为内存 H2（src/test/resources 下的 schema.sql、data.sql）
 */
@SpringBootApplication(scanBasePackages = "com.velrevex.cloud.utils")
@MapperScan("com.velrevex.cloud.utils.example")
public class ExampleApplication {
}
