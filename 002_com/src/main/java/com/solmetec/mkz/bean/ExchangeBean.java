package com.solmetec.mkz.bean;

import java.io.Serializable;

public class ExchangeBean implements Serializable {
}
