/*
 * Subclass of `NovelFreeBean` that adds no members and behaves exactly like its parent.
 */
package com.midafen.novel.bean;

public class NovelFreeBean1 extends NovelFreeBean {
}
