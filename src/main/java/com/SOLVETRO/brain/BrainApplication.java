/*
 * Boots the Spring application, registers every mapper interface in the dao.mapper package with
 * MyBatis, and turns on Spring's annotation-driven caching.
 */
package com.SOLVETRO.brain;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

/**
 * 启动类
 */
@SpringBootApplication
@MapperScan("com.SOLVETRO.brain.dao.mapper")
@EnableCaching
public class BrainApplication {

    public static void main(String[] args) {
        // Passes command-line arguments through, so properties given there override configuration
        // files.
        SpringApplication.run(BrainApplication.class, args);
    }
}
