package com.jaldania.user.data;

/**
 * An entry of AdvLuckyTryReply.donateList. No caller reads its fields.
 */
public class LuckyDonate {
}
