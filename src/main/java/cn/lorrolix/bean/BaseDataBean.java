/*
 * Declares an empty class with no fields or methods.
 */
package cn.lorrolix.bean;

public class BaseDataBean {
}
