// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

/**
 * One HTTP answer of the stub: status, body and content type. The TOKEN and next_id it carries are
 * filled in by WebServiceStub when the call belongs to a session.
 */
class Reply
{
	final int m_Status;
	final String m_Body;
	final String m_ContentType;
	String m_Token;
	long m_NextId;

	private Reply(int status, String body, String contentType)
	{
		m_Status = status;
		m_Body = body;
		m_ContentType = contentType;
	}

	/** A JSON body the app parses (200, or 500 for the replies the app also parses then). */
	static Reply json(int status, String json)
	{
		return new Reply(status, json, "application/json; charset=UTF-8");
	}

	/** An HTTP error the app does not parse; the text is for people reading logs. */
	static Reply status(int status, String text)
	{
		return new Reply(status, text, "text/plain; charset=UTF-8");
	}
}
