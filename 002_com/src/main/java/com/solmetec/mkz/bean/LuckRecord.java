package com.solmetec.mkz.bean;

import java.io.Serializable;

public class LuckRecord implements Serializable {
}
