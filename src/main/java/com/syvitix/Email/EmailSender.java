package com.syvitix.Email;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail over SMTP with authentication (the feedback mail of the web pages).
 * Call setProperties, setMessage and setReceiver, then sendEmail.
 */
public class EmailSender
{
	private Properties mProperties = new Properties();
	private Session mSession = null;
	private MimeMessage mMessage = null;

	public EmailSender()
	{
	}

	//设置服务器及端口
	public void setProperties(String host, String port)
	{
		mProperties.put("mail.smtp.host", host);
		mProperties.put("mail.smtp.port", port);
		mProperties.put("mail.smtp.auth", "true");
		mSession = Session.getInstance(mProperties);
		mMessage = new MimeMessage(mSession);
	}

	//设置发件人、主题和正文
	public void setMessage(String from, String title, String content) throws AddressException, MessagingException
	{
		mMessage.setFrom(new InternetAddress(from));
		mMessage.setSubject(title, "UTF-8");
		mMessage.setText(content, "UTF-8");
		mMessage.setSentDate(new Date());
	}

	//设置收件人
	public void setReceiver(String[] receivers) throws MessagingException
	{
		InternetAddress[] address = new InternetAddress[receivers.length];
		for (int i = 0; i < receivers.length; i++)
		{
			address[i] = new InternetAddress(receivers[i]);
		}
		mMessage.setRecipients(Message.RecipientType.TO, address);
	}

	//登录服务器并发送
	public void sendEmail(String host, String account, String pwd) throws AddressException, MessagingException
	{
		Transport transport = mSession.getTransport("smtp");
		try
		{
			transport.connect(host, account, pwd);
			transport.sendMessage(mMessage, mMessage.getAllRecipients());
		}
		finally
		{
			transport.close();
		}
	}
}
